/*
 * Shows one transaction, passed in as the FLOW_DETAILS extra, and offers a refund for a paid one.
 * The refund button opens ZhifuPanduanActivity. When that page returns result code YANZHENG_MIMA,
 * requestRefund posts the trade number and the stored token to SHANGHU_TUIKUAN. A status of "1"
 * sets this page's result to SHANGHU_TUIKUAN. merchantBean is the only state, and both the display
 * code and the request read it.
 */
package com.fenbenor.kongfushanghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.me.ZhifuPanduanActivity;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.FlowingBean;
import com.fenbenor.kongfushanghu.databinding.ActivityFlowDetailsBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 交易详情：显示 flow_details_s 这条流水；已支付的可退款 (验证支付密码后)，退款成功以 SHANGHU_TUIKUAN 返回，流水列表重新加载
 */
public class FlowDetailsActivity extends BaseActivity<ActivityFlowDetailsBinding> {
    private FlowingBean.DataBean.MerchantBean merchantBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_details);
        MyApplication.getAppManager().addActivity(this);
        setTitle("交易详情");
        // The extra must be present, because every display line below and requestRefund
        // dereference merchantBean.
        merchantBean = (FlowingBean.DataBean.MerchantBean) getIntent().getSerializableExtra(Constants.FLOW_DETAILS);
        TextView tv_details_money = findViewById(R.id.tv_details_money);
        TextView tv_details_name = findViewById(R.id.tv_details_name);
        TextView tv_details_state = findViewById(R.id.tv_details_state);
        TextView tv_details_time = findViewById(R.id.tv_details_time);
        TextView tv_details_number = findViewById(R.id.tv_details_number);
        tv_details_money.setText(merchantBean.getTotal_amount() + "元");
        // indexOf gives the position of type_source among the five source keys, and the label
        // array holds the display name at the same position. A value not in the list, such as
        // cash, gives -1 and shows 其他.
        int source = Arrays.asList("alipay", "weixin", "jd", "bestpay", "unionpay").indexOf(merchantBean.getType_source());
        tv_details_name.setText(source < 0 ? "其他" : new String[]{"支付宝", "微信", "京东", "翼支付", "银联"}[source]);
        String[] states = {"", "已支付", "未支付", "已退款", "交易关闭"};
        int pay_status = merchantBean.getPay_status();
        // Only statuses 1 to 4 have a label; 0, a negative value or one past the array shows
        // empty. Example: pay_status 3 reads states[3], 已退款.
        tv_details_state.setText(pay_status > 0 && pay_status < states.length ? states[pay_status] : "");
        tv_details_time.setText(merchantBean.getCreated_at());
        tv_details_number.setText(merchantBean.getOut_trade_no());
        // Only a paid transaction, status 1, gets a refund handler on the view that setTuikuan3
        // returns.
        if (pay_status == 1) {
            setTuikuan3().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FlowDetailsActivity.this, ZhifuPanduanActivity.class);
                    startActivityForResult(intent, Constants.YANZHENG_MIMA);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code alone triggers the refund, whatever the request code was.
        if (resultCode == Constants.YANZHENG_MIMA) {
            requestRefund();
        }
    }

    private void requestRefund() {
        LoadDialog.getLoadDialog().tuikuan(this);
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("out_trade_no", merchantBean.getOut_trade_no())
                .build();
        Request request = new Request.Builder()
                .url(BaseUrl.SHANGHU_TUIKUAN)
                .post(requestBody)
                .build();
        // OkHttp runs both callbacks off the main thread, so the result and the toasts are handled
        // inside runOnUiThread.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure only dismisses the dialog; no message is shown.
                LoadDialog.getLoadDialog().removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (jsonObject.optString("status").equals("1")) {
                                // The result is only set here; the page stays open and delivers
                                // the result when it finishes.
                                setResult(Constants.SHANGHU_TUIKUAN, new Intent());
                                PublicDialog.show3Toast(FlowDetailsActivity.this, "退款成功");
                            } else {
                                PublicDialog.showToast(FlowDetailsActivity.this, jsonObject.optString("msg"));
                            }
                        }
                    });
                } catch (Exception e) {
                    // A body that is not JSON is caught here and only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from the AppManager stack it joined in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }
}
