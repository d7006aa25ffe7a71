/*
 * Loads one order's details from the server and shows them in read-only text views. onCreate finds
 * the eleven views and then calls requestData, which posts the token and the order id from the
 * intent. Gson parses the reply on OkHttp's worker thread, and the views are filled on the main
 * thread.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.os.Bundle;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.OrderDetailsBean;
import com.fenbenor.kongfushanghu.databinding.ActivityOrderDetailsBinding;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity<ActivityOrderDetailsBinding> {

    /**
     * Filled only by the success path of requestData; on failure they keep their layout defaults.
     */
    private TextView tv_dingdan,tv_daozhang,tv_shouxu,tv_dingdanhao,tv_shangpinhao,tv_name;
    private TextView tv_phone,tv_number,tv_explain,tv_title,tv_shouyin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        MyApplication.getAppManager().addActivity(this);
        tv_dingdan = findViewById(R.id.tv_dingdan);
        tv_daozhang = findViewById(R.id.tv_daozhang);
        tv_shouxu = findViewById(R.id.tv_shouxu);
        tv_dingdanhao = findViewById(R.id.tv_dingdanhao);
        tv_shangpinhao = findViewById(R.id.tv_shangpinhao);
        tv_name = findViewById(R.id.tv_name);
        tv_phone = findViewById(R.id.tv_phone);
        tv_number = findViewById(R.id.tv_number);
        tv_explain = findViewById(R.id.tv_explain);
        tv_title = findViewById(R.id.tv_title);
        tv_shouyin = findViewById(R.id.tv_shouyin);
        setTitle("订单详情");
        // Runs after all views are found, because the callback writes into them.
        requestData();
    }

    private void requestData() {
        // The loading dialog is removed on every callback path, including parse errors.
        LoadDialog.getLoadDialog().loadDialog(OrderDetailsActivity.this);
        String token = MyApplication.sp.getString("token_shang", "");
        // The caller must put the order id as a String under "dingdan_xiangqing", since the value
        // is cast directly.
        String order_id = (String) getIntent().getSerializableExtra("dingdan_xiangqing");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody formBody = new FormBody.Builder()
                .add("token",token)
                .add("order_id",order_id)
                .build();
        Request request = new Request.Builder()
                .url("https://api.merchant-host.example/api/shop/orders_info")
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(OrderDetailsActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // A missing status reads as "" and takes the else branch, like any value other
                    // than "1".
                    if(status.equals("1")){
                        Gson gson = new Gson();
                        // The whole reply is parsed into OrderDetailsBean here on the worker
                        // thread, so the main thread only copies values into views.
                        OrderDetailsBean detailsBean = gson.fromJson(jsonObject.toString(),OrderDetailsBean.class);
                        final OrderDetailsBean.DataBean data = detailsBean.getData();
                        OrderDetailsActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Appending "" converts the amount getters' values to text; the
                                // count below is handled the same way.
                                tv_dingdan.setText(data.getOrder_amount()+"");
                                tv_daozhang.setText(data.getGet_amount()+"");
                                tv_shouxu.setText(data.getRate_amount()+"");
                                tv_dingdanhao.setText(data.getOrder_id());
                                tv_title.setText(data.getShop_name());
                                tv_shangpinhao.setText(data.getShop_id());
                                tv_shouyin.setText(data.getMerchant_name());
                                tv_name.setText(data.getBuy_user());
                                tv_phone.setText(data.getBuy_phone());
                                tv_number.setText(data.getShop_count()+"");
                                tv_explain.setText(data.getRemark());
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else{
                        // A refused request shows the server's msg, and the views stay unfilled.
                        String message = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(OrderDetailsActivity.this,message);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    // Reached on invalid JSON or on a failure inside the parsing step; the dialog
                    // is closed without a message.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    /**
     * Pairs with the addActivity call in onCreate, handing this activity to the app manager's
     * finishActivity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
