/*
 * Lets the user search orders by a keyword and open one in the detail screen. Tapping the search
 * button posts the trimmed keyword and the stored token to the search endpoint on an OkHttp
 * background call. When the reply's "status" is "1", Gson parses the whole reply into FreezeBean
 * and its data list is bound to the ListView through a new adapter. That same list field backs the
 * item click, which passes the chosen order number to FreezeDetailActivity. A loading dialog is
 * shown before the call and is removed on each outcome path.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.FreezeSearchAdapter;
import com.fenbenor.kongfushanghu.bean.FreezeBean;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FreezeSearchActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout back_backfreezes;
    private ListView freeze_search_lv;
    private TextView search_sures;
    private EditText searchTextViews;
    private FreezeSearchAdapter adapter;
    /**
     * Holds the rows on screen. Each successful search replaces it, and the item-click handler
     * reads it by position, so a tapped row maps to the order the adapter shows.
     */
    private List<FreezeBean.Datum> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通知栏所需代码
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent status bar flag is only set from KitKat (API 19) on.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_freeze_search);
        // Registers this screen with the application's activity manager, and onDestroy removes it
        // again, so each add has a matching removal.
        MyApplication.getAppManager().addActivity(this);
        initView();
    }

    private void initView() {
        // Stays empty until the first successful search, and no adapter is set before then, so the
        // list starts blank.
        list = new ArrayList<>();

        freeze_search_lv = findViewById(R.id.freeze_search_lv);
        back_backfreezes = findViewById(R.id.back_backfreezes);
        searchTextViews = findViewById(R.id.searchTextViews);
        search_sures = findViewById(R.id.search_sures);

        back_backfreezes.setOnClickListener(this);
        search_sures.setOnClickListener(this);

        freeze_search_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FreezeSearchActivity.this, FreezeDetailActivity.class);
                // The position indexes the list field, which is the same object handed to the
                // adapter when the results were bound.
                intent.putExtra(Constants.FREEZE_ORDER, list.get(position).getOrderNo());
                startActivity(intent);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_backfreezes:
                finish();
                break;
            case R.id.search_sures:
                requestData();
                break;
        }
    }

    private void requestData() {
        // Trimming makes input of only spaces count as empty, so it shows the prompt instead of
        // sending a request.
        String content = searchTextViews.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            PublicDialog.getPublicDialog();
            PublicDialog.showToast(this, "请输入内容关键字");
        } else {
            LoadDialog.getLoadDialog().loadDialog(FreezeSearchActivity.this);

            // The token saved under "token_shang" in shared preferences, or an empty string if
            // none is stored. It is sent either way.
            String token = MyApplication.sp.getString("token_shang", "");

            OkHttpClient httpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("token", token)
                    .add("key_word", content)
                    .add("l", "2000")
                    .build();
            Request requestPost = new Request.Builder()
                    .url("https://api.host.example/api/freeze/order/search")
                    .post(requestBody)
                    .build();
            // enqueue runs the call on an OkHttp worker thread, so view changes in onResponse are
            // posted back through runOnUiThread.
            httpClient.newCall(requestPost).enqueue(new Callback() {
                // These are callback fields rather than locals so the inner Runnable can still
                // read them after onResponse returns. result is parsed twice, once by org.json and
                // once by Gson.
                JSONObject jsonObject;
                String result;

                @Override
                public void onFailure(Call call, IOException e) {
                    LoadDialog.getLoadDialog().removeDialog();
                    PublicDialog.showToast(FreezeSearchActivity.this, "网络连接失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    result = response.body().string();

                    try {
                        jsonObject = new JSONObject(result);
                        // optString gives "" when "status" is missing, so a reply without it falls
                        // into the failure branch instead of throwing.
                        final String status = jsonObject.optString("status");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadDialog.getLoadDialog().removeDialog();
                                // Only the exact string "1" counts as success. Any other value,
                                // including empty, shows the server's "message" as a toast.
                                if (status.equals("1")) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<FreezeBean>() {
                                    }.getType();
                                    FreezeBean freezeBean = gson.fromJson(result, type);


                                    list = freezeBean.getData();
                                    // Each search builds a new adapter over the new list rather
                                    // than updating the old one.
                                    adapter = new FreezeSearchAdapter(FreezeSearchActivity.this, list);
                                    freeze_search_lv.setAdapter(adapter);

                                } else {
                                    String message = jsonObject.optString("message");
                                    PublicDialog.getPublicDialog();
                                    PublicDialog.showToast(FreezeSearchActivity.this, message);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        // A reply that is not JSON changes nothing on screen. Only the loading
                        // dialog is removed.
                        e.printStackTrace();
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                }
            });
        }
    }
}
