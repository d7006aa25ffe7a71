/*
 * Collects a payer's name, bank card number and ID number for a card-free payment of the saved
 * amount. onCreate shows the amount and calls requesrData, which loads the available payment types
 * into the list; tapping a row stores its type in types and passes the position to the adapter.
 * The confirm button calls requestTijiao, which checks the three fields and posts them with the
 * token, type and amount. On status "1", it opens WebView2Activity with the returned code_url.
 */
package com.fenbenor.kongfushanghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.NocardCollectionAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.KuaijiShoukuanBean;
import com.fenbenor.kongfushanghu.bean.NocardCollectionBean;
import com.fenbenor.kongfushanghu.databinding.ActivityNocardCollectionBinding;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class NocardCollectionActivity extends BaseActivity<ActivityNocardCollectionBinding> {

    private TextView tv_nocard_money;
    private ListView nocard_listview;
    private Button but_nocard_queding;
    private EditText ed_nocard_name;
    private EditText ed_nocard_bank;
    private EditText ed_nocard_shenfen;
    /**
     * Sent as the type field. It keeps this default unless the user taps a row in the list.
     */
    private String types = "jx";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nocard_collection);
        MyApplication.getAppManager().addActivity(this);
        tv_nocard_money = findViewById(R.id.tv_nocard_money);
        nocard_listview = findViewById(R.id.nocard_listview);
        but_nocard_queding = findViewById(R.id.but_nocard_queding);
        ed_nocard_name = findViewById(R.id.ed_nocard_name);
        ed_nocard_bank = findViewById(R.id.ed_nocard_bank);
        ed_nocard_shenfen = findViewById(R.id.ed_nocard_shenfen);


        setTitle("无卡收款");
        // Read once here and captured by the button listener. An empty amount shows only the unit
        // in the label.
        String amount = MyApplication.sp.getString("amount", "");
        tv_nocard_money.setText(amount+"元");
        // The type list loads asynchronously. The confirm button already works before the list
        // arrives, and in that case it uses the default types.
        requesrData();

        but_nocard_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    requestTijiao(amount);
            }
        });
    }

    /**
     * Checks name, bank card and ID number in that order. The first empty field, after trimming,
     * shows a toast and stops, so no request is sent.
     */
    private void requestTijiao(String amount) {
        String name = ed_nocard_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast(this, "请输入姓名");
        } else {
            String bank = ed_nocard_bank.getText().toString().trim();
            if (TextUtils.isEmpty(bank)) {
                ToastUtil.showToast(this, "请输入银行卡号");
            } else {
                String shenfen = ed_nocard_shenfen.getText().toString().trim();
                if (TextUtils.isEmpty(shenfen)) {
                    ToastUtil.showToast(this, "请输入身份证号");
                } else {
                    // The token is read from preferences at submit time, with an empty default.
                    String token = MyApplication.sp.getString("token_shang", "");
                    OkHttpClient httpClient = new OkHttpClient();
                    RequestBody requestBody = new FormBody.Builder()
                            .add("token", token)
                            .add("type", types)
                            .add("total_amount", amount)
                            .add("name", name)
                            .add("bank_no", bank)
                            .add("card_no", shenfen)
                            .build();
                    Request requestPost = new Request.Builder()
                            .url("https://pay.example/api/merchant/FastPay")
                            .post(requestBody)
                            .build();
                    // Callbacks run on an OkHttp worker thread. onFailure is empty, so a network
                    // failure produces no visible result.
                    httpClient.newCall(requestPost).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            try {
                                JSONObject object = new JSONObject(response.body().string());
                                String status = object.optString("status");
                                // Only status "1" is parsed into KuaijiShoukuanBean. merchant is
                                // captured by the UI runnable, which starts the web page.
                                if (status.equals("1")) {
                                    Gson gson = new Gson();
                                    KuaijiShoukuanBean kuaijiShoukuanBean = gson.fromJson(object.toString(), KuaijiShoukuanBean.class);
                                    KuaijiShoukuanBean.DataBean.MerchantBean merchant = kuaijiShoukuanBean.getData().getMerchant();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            String code_url = merchant.getCode_url();
                                            Intent it = new Intent(NocardCollectionActivity.this, WebView2Activity.class);
                                            // The payment page address is passed to
                                            // WebView2Activity under the key webview_s.
                                            it.putExtra("webview_s", code_url);
                                            startActivity(it);
                                        }
                                    });


                                } else {
                                    // Any status other than "1" shows the server's msg as a toast.
                                    String msg = object.optString("msg");
                                    PublicDialog.getPublicDialog();
                                    PublicDialog.showToast(NocardCollectionActivity.this, msg);

                                }
                            } catch (Exception e) {
                                // Parse errors, including a missing data or merchant object, are
                                // only printed.
                                e.printStackTrace();
                            }
                        }
                    });

                }
            }
        }
    }


    /**
     * Posts only the token. On status "1" it builds the list adapter on the UI thread, and other
     * statuses show msg.
     */
    private void requesrData() {
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://pay.example/api/merchant/FastPayType")
                .post(requestBody)
                .build();
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    String status = object.optString("status");
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        NocardCollectionBean noCardBean = gson.fromJson(object.toString(), NocardCollectionBean.class);
                        // The adapter and the item click listener share this same list, so a
                        // clicked position always maps to the entry shown at that row.
                        List<NocardCollectionBean.DataBean> data = noCardBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                NocardCollectionAdapter nocardAdapter = new NocardCollectionAdapter(NocardCollectionActivity.this, data);
                                nocard_listview.setAdapter(nocardAdapter);
                                nocard_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Stores the tapped entry's type for the next submit and
                                        // passes the position to the adapter's xuanze.
                                        types = data.get(position).getType();
                                        nocardAdapter.xuanze(position);
                                    }
                                });

                            }
                        });

                    } else {
                        String msg = object.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(NocardCollectionActivity.this, msg);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app manager it was added to in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }

}
