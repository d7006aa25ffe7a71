/*
 * Lets the user pick one cashier, or "全部" for all, as a filter. The sub-merchant list is loaded
 * from the server with the stored token_shang and shown through DuiShaixuanAdapter, which also
 * receives the previously chosen row. A choice is written to static Constants fields:
 * DUIZHANG_SHOUYINYUAN_ID holds the row position or -1, XUANZHONG_SHOUYIN_ID holds the merchant
 * id, and DUIZHANG_SHOUYINYUAN holds the name. The screen then finishes with result
 * SHAIXUAN_SHOUYINYUAN. The caller reads those fields rather than intent extras.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.DuiShaixuanAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.DuiShaixuanBean;
import com.fenbenor.kongfushanghu.databinding.ActivitySelectCasherBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SelectCasherActivity extends BaseActivity<ActivitySelectCasherBinding> {

    private LinearLayout ll_casher_quanbu, ll_casher;
    private ImageView iv_casher_quanbu;
    private ListView listview;
    /**
     * Starts empty and is replaced wholesale by the server list on success; the adapter is built
     * from it.
     */
    private List<DuiShaixuanBean.DataBean.MerchantBean> userBeen = new ArrayList<>();
    private DuiShaixuanAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_casher);
        MyApplication.getAppManager().addActivity(this);
        ll_casher_quanbu = findViewById(R.id.ll_casher_quanbu);
        ll_casher = findViewById(R.id.ll_casher);
        iv_casher_quanbu = findViewById(R.id.iv_casher_quanbu);
        listview = findViewById(R.id.listview);

        setTitle("选择收银员");

        // ListView shows ll_casher while the list has no adapter or no rows, which covers the time
        // before the reply and any failure.
        listview.setEmptyView(ll_casher);

        requestData();

        // -1 means "全部" is the current choice, so its row shows iv_casher_quanbu.
        if (Constants.DUIZHANG_SHOUYINYUAN_ID == -1) {
            iv_casher_quanbu.setVisibility(View.VISIBLE);
        }
        ll_casher_quanbu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id goes back to 0, the value DuiZhangActivity starts with.
                Constants.DUIZHANG_SHOUYINYUAN_ID = -1;
                Constants.XUANZHONG_SHOUYIN_ID = 0;
                Constants.DUIZHANG_SHOUYINYUAN = "全部";
                // Passing the launching intent back gives the caller non-null data, which its
                // onActivityResult requires before it updates its label.
                setResult(Constants.SHAIXUAN_SHOUYINYUAN, getIntent());
                finish();
            }
        });
    }

    /**
     * Loads the sub-merchant list for the stored token_shang. The loading dialog is removed in
     * onResponse on success, on error status and on parse failure, and in onFailure.
     */
    private void requestData() {
        // Shown before the request; every outcome path below removes it.
        LoadDialog.getLoadDialog().loadDialog(SelectCasherActivity.this);
        // An empty token is sent when none was saved.
        String token_shang = MyApplication.sp.getString("token_shang", "");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token_shang)
                .build();
        Request request = new Request.Builder()
                .url("https://a.merchantpay.example/api/merchant/sub_merchant")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(SelectCasherActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // The parsed object is turned back into text so that Gson can map the
                        // whole reply onto DuiShaixuanBean.
                        DuiShaixuanBean bean = gson.fromJson(jsonObject.toString(), DuiShaixuanBean.class);
                        // Assigned on the worker thread and read only inside the runnable posted
                        // next.
                        userBeen = bean.getData().getMerchant();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The saved position lets the adapter mark the earlier choice.
                                adapter = new DuiShaixuanAdapter(SelectCasherActivity.this, userBeen, Constants.DUIZHANG_SHOUYINYUAN_ID);
                                listview.setAdapter(adapter);
                                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // The row is read from the adapter's current data by the
                                        // clicked position, not from userBeen.
                                        int merchant_id = adapter.getCurrentData().get(position).getMerchant_id();
                                        String name = adapter.getCurrentData().get(position).getName();
                                        Constants.XUANZHONG_SHOUYIN_ID = merchant_id;
                                        // The position, not the merchant id, is stored, because
                                        // the adapter is given this value on the next visit.
                                        Constants.DUIZHANG_SHOUYINYUAN_ID = position;
                                        Constants.DUIZHANG_SHOUYINYUAN = name;
                                        setResult(Constants.SHAIXUAN_SHOUYINYUAN, getIntent());
                                        finish();
                                    }
                                });
                                // Removed only after the adapter is in place, so the list appears
                                // as the dialog goes.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });

                    } else {
                        final String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(SelectCasherActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }

                } catch (Exception e) {
                    // Parse errors and missing data fields end here; the list stays empty and the
                    // empty view remains.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Deregisters from the app manager before the base class tears down.
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
