/*
 * Lets the user pick a cashier of one store for a device, or pick none, and hands the choice back
 * to the calling screen. onCreate reads the store id and the earlier position from the launching
 * intent, then requestData posts the token and store id and fills the list on the UI thread once
 * the reply parses. Tapping a row or the none row writes name, id and position into that same
 * launching intent, sets result code 5656 and finishes.
 */
package com.fenbenor.kongfushanghu.activity.homepage.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.SelectCashierAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CashierListBean;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectCashierBinding;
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

public class SelectCashierActivity extends BaseActivity<ActivitySelectCashierBinding> {
    /**
     * The launching intent, kept so the chosen values can be written back into it and returned
     * through setResult.
     */
    private Intent intent;
    /**
     * Earlier position as a string, passed to the adapter and compared with "-1" below; the caller
     * must supply it, since equals is called on it directly.
     */
    private String positions;
    private ListView stores_listview;
    private LinearLayout ll_stores_wu;
    private ImageView iv_stores_xuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_cashier);
        MyApplication.getAppManager().addActivity(this);
        stores_listview = findViewById(R.id.stores_listview);
        ll_stores_wu = findViewById(R.id.ll_stores_wu);
        iv_stores_xuan = findViewById(R.id.iv_stores_xuan);
        setTitle("收银员");
        intent = getIntent();
        positions = (String) intent.getSerializableExtra("shebei_shouyin_position_s");
        // 从并传递过来的门店ID
        String store_id = (String) intent.getSerializableExtra("shebei_shouyin_store_id_s");
        // "-1" is the position value this screen returns for the none row, so the marker is
        // visible only when the caller passes that same value.
        if (positions.equals("-1")) {
            iv_stores_xuan.setVisibility(View.VISIBLE);
        } else {
            iv_stores_xuan.setVisibility(View.GONE);
        }
        requestData(store_id);
        ll_stores_wu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking none returns fixed values, the none label as name, "000" as id and "-1"
                // as position, under the same keys a row tap uses.
                intent.putExtra("shebei_shouyin_name_s","无");
                intent.putExtra("shebei_shouyin_id_s","000");
                intent.putExtra("shebei_shouyin_position_n_s","-1");
                setResult(5656, intent);
                finish();
            }
        });
    }

    /**
     * Loads the cashiers of store_id. The loading dialog opened here is removed in each onResponse
     * path and on a failed request.
     */
    private void requestData(String store_id) {
        LoadDialog.getLoadDialog().loadDialog(this);
        // Token read from the app's shared preferences; an empty string is sent when the key is
        // absent.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody
                .Builder()
                .add("token", token)
                .add("store_id", store_id)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://pay.example/api/merchant/getStoreMerchantInfo")
                .post(requestBody)
                .build();

        // enqueue runs the callbacks on an OkHttp worker thread, so the adapter and its listener
        // are set inside runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(SelectCashierActivity.this, "网络连接失败");
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    //返回到String
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // Only status "1" counts as success; any other value shows the reply's msg
                    // text as a toast and leaves the list empty.
                    if (status.equals("1")){//数据返回成功
                        Gson gson = new Gson();
                        CashierListBean cashierBean = gson.fromJson(jsonObject.toString(), CashierListBean.class);
                        // This list backs both the adapter and the click listener, so a tapped
                        // position indexes the same row the user sees.
                        List<CashierListBean.DataBean.MerchantBean> merchant = cashierBean.getData().getMerchant();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SelectCashierAdapter cashierAdapter = new SelectCashierAdapter(SelectCashierActivity.this, merchant,positions);
                                stores_listview.setAdapter(cashierAdapter);
                                stores_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String name =merchant.get(position).getName();
                                        // Concatenating with an empty string turns the id into the
                                        // string form sent back under the id key.
                                        String merchant_id ="" +merchant.get(position).getId();
                                        intent.putExtra("shebei_shouyin_name_s",name);
                                        intent.putExtra("shebei_shouyin_id_s",merchant_id);
                                        intent.putExtra("shebei_shouyin_position_n_s",""+position);
                                        setResult(5656, intent);
                                        finish();
                                    }
                                });
                                // Dismissed only after the adapter and listener are in place, so
                                // the dialog stays up until the list is usable.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else {
                        String message = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog().showToast(SelectCashierActivity.this,message);
                        LoadDialog.getLoadDialog().removeDialog();
                    }

                } catch (Exception e) {
                    // Parse failures and missing fields in the reply land here; the dialog is
                    // closed but no message is shown.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the app-wide activity stack it joined in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }
}
