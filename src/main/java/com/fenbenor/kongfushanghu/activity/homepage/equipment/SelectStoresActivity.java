/*
 * Lets the user pick one of the merchant's stores and returns it to the calling screen. onCreate
 * reads the earlier position from the launching intent and starts requestData, which posts only
 * the saved token and, when the reply status is "1", builds the list on the UI thread. A row tap
 * writes the store name, store id and row position into the launching intent and finishes with
 * result code Constants.SHEBEI_MENDIAN.
 */
package com.fenbenor.kongfushanghu.activity.homepage.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.SelectStoresAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CashierBean;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectStoresBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SelectStoresActivity extends BaseActivity<ActivitySelectStoresBinding> {
    private Intent intent;
    /**
     * Earlier position as a string; here it is only passed on to the adapter.
     */
    private String positions;
    private ListView stores_listview;
    private LinearLayout ll_stores_prompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_stores);
        MyApplication.getAppManager().addActivity(this);
        stores_listview = findViewById(R.id.stores_listview);
        ll_stores_prompt = findViewById(R.id.ll_stores_prompt);
        setTitle("选择门店");
        intent = getIntent();
        positions = (String) intent.getSerializableExtra("shebei_mendian_position_s");
        // While no adapter is set or it holds no rows, the prompt layout is shown in place of the
        // list, which covers both the wait for the reply and an account with no stores.
        stores_listview.setEmptyView(ll_stores_prompt);
        requestData();

    }

    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(this);
        // Read from shared preferences, with an empty string when the key is absent; no other
        // field is sent, unlike the cashier screen, which also sends a store id.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody
                .Builder()
                .add("token", token)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://pay.example/api/merchant/store")
                .post(requestBody)
                .build();

        // Callbacks arrive on an OkHttp thread; list work is posted with runOnUiThread, while the
        // error paths close the dialog directly.
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(SelectStoresActivity.this, "网络连接失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    //返回到String
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // Any status but "1" shows the reply's msg as a toast and leaves the prompt
                    // view in place.
                    if (status.equals("1")){//数据返回成功
                        Gson gson = new Gson();
                        CashierBean cashierBean = gson.fromJson(jsonObject.toString(), CashierBean.class);
                        List<CashierBean.DataBean> dataBeen = cashierBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SelectStoresAdapter storesAdapter = new SelectStoresAdapter(SelectStoresActivity.this, dataBeen,positions);
                                stores_listview.setAdapter(storesAdapter);
                                stores_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // dataBeen is the same list handed to the adapter, so
                                        // position maps straight to the tapped row.
                                        String name =dataBeen.get(position).getStore_name();
                                        String store_id =dataBeen.get(position).getStore_id();
                                        intent.putExtra("shebei_mendian_name_s",name);
                                        intent.putExtra("shebei_mendian_id_s",store_id);
                                        // The position is returned as a string, the same form this
                                        // screen reads from shebei_mendian_position_s.
                                        intent.putExtra("shebei_mendian_position_n_s",""+position);
                                        setResult(Constants.SHEBEI_MENDIAN, intent);
                                        finish();
                                    }
                                });
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else {
                        String message = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog().showToast(SelectStoresActivity.this,message);
                        LoadDialog.getLoadDialog().removeDialog();
                    }

                } catch (Exception e) {
                    // A malformed reply or a missing data field lands here; only the dialog is
                    // closed.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate to keep the app's activity stack current.
        MyApplication.getAppManager().finishActivity(this);
    }
}
