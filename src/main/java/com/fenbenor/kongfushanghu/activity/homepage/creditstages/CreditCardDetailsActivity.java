/*
 * Shows one credit-card installment order and lets the merchant refund part or all of it. onCreate
 * posts the order number from the intent, with the stored token, to the order/show endpoint. On
 * the UI thread, the Gson-parsed response fills the views and sets order_money and orderNo. The
 * refund dialog checks the entered amount against order_money and then starts a verification
 * screen for a result. When that screen returns result code Constants.YANZHENG_MIMA, requestRefund
 * posts token, orderNo and the amount rounded to two decimals, so a refund depends on the details
 * response having arrived first.
 */
package com.fenbenor.kongfushanghu.activity.homepage.creditstages;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.me.ZhifuPanduanActivity;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.CreditCardDetailsBean;
import com.fenbenor.kongfushanghu.databinding.ActivityCreditCardDetailsBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlertDialog;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class CreditCardDetailsActivity extends BaseActivity<ActivityCreditCardDetailsBinding> {

    private TextView tv_card_zong;
    private TextView tv_card_mode;
    private TextView tv_card_price;
    private TextView tv_card_qishu;
    private TextView tv_card_cost;
    private TextView tv_card_bear;
    private TextView tv_card_name;
    private TextView tv_card_id;
    private TextView tv_card_cardtype;
    private TextView tv_card_cardhao;
    private TextView tv_card_dingdan;
    private TextView tv_card_time;
    private TextView tv_card_type;
    /**
     * Raw order amount string from the details response. It stays null until that response is
     * handled, and the refund dialog checks for that null.
     */
    private String order_money;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_details);
        // Registers this screen with the app-wide manager; onDestroy removes it again with
        // finishActivity.
        MyApplication.getAppManager().addActivity(this);
        setInitView();
        setTitle("账单详情");

        // The view returned here is the refund trigger that gets the click listener below.
        TextView tuikuan3 = setTuikuan3();
        // The order number arrives as a serializable extra, is cast to String and is sent as
        // order_no in the details request.
        String credit_details = (String) getIntent().getSerializableExtra("credit_details");
        // The request is asynchronous, so the listener below can fire before order_money and
        // orderNo are set.
        requestData(credit_details);
        tuikuan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's content text is the loaded order amount, and clickRightButton reads
                // the edited text back with getmContent.
                NormalAlertDialog build = new NormalAlertDialog.Builder(CreditCardDetailsActivity.this)
                        .setHeight(0.28f)  //dialog的高度
                        .setWidth(0.8f)  //dialog的宽度
                        .setTitleVisible(true)  //标题是否显示
                        .setTitleText("退款")
                        .setTitleTextColor(R.color.biaoti)
                        .setTitleTextSize(17)
                        .setContentText(order_money) //内容
                        .setContentTextColor(R.color.biaoti)
                        .setLeftButtonText("取消")
                        .setLeftButtonTextColor(R.color.lanse)
                        .setRightButtonText("确认")
                        .setRightButtonTextColor(R.color.lanse)
                        .setButtonTextSize(17)
                        .setCanceledOnTouchOutside(false)//点击外部区域是否能取消
                        .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog>() {
                            @Override
                            public void clickLeftButton(NormalAlertDialog dialog, View view) {
                                dialog.dismiss();
                            }

                            @Override
                            public void clickRightButton(NormalAlertDialog dialog, View view) {
                                // Stored in the field so requestRefund can read it after the
                                // verification screen returns. The local double below shadows it,
                                // which is why the field is read with the qualified name.
                                refundMoney = dialog.getmContent();
                                // Accepts digits with an optional point and decimals, or a leading
                                // point: "12", "12.", "12.5" and ".5" pass; "1,000", "-3" and
                                // "1e2" are refused.
                                if (TextUtils.isEmpty(CreditCardDetailsActivity.this.refundMoney)||!CreditCardDetailsActivity.this.refundMoney.matches("\\d+\\.?\\d*|\\.\\d+")){
                                    ToastUtil.showToast(CreditCardDetailsActivity.this,"请输入要退款的金额");
                                }else if (order_money==null){
                                    ToastUtil.showToast(CreditCardDetailsActivity.this,"订单信息未加载");
                                }else {
                                    double refundMoney = Double.parseDouble(CreditCardDetailsActivity.this.refundMoney);
                                    // order_money is set only by the details response, so the
                                    // confirm is refused above until that response has arrived. An
                                    // amount equal to the order amount is allowed; only larger
                                    // amounts are refused.
                                    double orderMoney = Double.parseDouble(order_money);
                                    // For example, with order_money "200.00", input "200" goes on
                                    // to verification and "200.5" shows the too-large toast.
                                    if (refundMoney>orderMoney){
                                        ToastUtil.showToast(CreditCardDetailsActivity.this,"输入的金额不能大于实际金额");
                                    }else {
                                        Intent intent1 = new Intent(CreditCardDetailsActivity.this, ZhifuPanduanActivity.class);
                                        // The dialog closes only when the amount is valid. On
                                        // empty, non-numeric or too-large input it stays open so
                                        // the amount can be corrected.
                                        startActivityForResult(intent1,Constants.YANZHENG_MIMA);
                                        dialog.dismiss();
                                    }
                                }
                            }
                        })
                        .build();
                build.show();
            }
        });
    }

    private void setInitView() {
        tv_card_zong = findViewById(R.id.tv_card_zong);
        tv_card_mode = findViewById(R.id.tv_card_mode);
        tv_card_price = findViewById(R.id.tv_card_price);
        tv_card_qishu = findViewById(R.id.tv_card_qishu);
        tv_card_cost = findViewById(R.id.tv_card_cost);
        tv_card_bear = findViewById(R.id.tv_card_bear);
        tv_card_name = findViewById(R.id.tv_card_name);
        tv_card_id = findViewById(R.id.tv_card_id);
        tv_card_cardtype = findViewById(R.id.tv_card_cardtype);
        tv_card_cardhao = findViewById(R.id.tv_card_cardhao);
        tv_card_dingdan = findViewById(R.id.tv_card_dingdan);
        tv_card_time = findViewById(R.id.tv_card_time);
        tv_card_type = findViewById(R.id.tv_card_type);
    }

    private void requestData(String credit_details) {
        // Shows the loading dialog; the failure path, both response branches and the catch block
        // each remove it.
        LoadDialog.getLoadDialog().loadDialog(this);
        // Token saved under "token_shang" in shared preferences, or an empty string when none is
        // stored.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("order_no", credit_details)
                .build();
        Request request = new Request.Builder()
                .url("https://pay.example/api/xykfq/order/show")
                .post(requestBody)
                .build();
        // OkHttp runs this callback on a background thread, which is why view updates are posted
        // with runOnUiThread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(CreditCardDetailsActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read once and parsed as JSON. Status "1" is success, and a parse
                    // or mapping error lands in the catch, which only hides the loader.
                    JSONObject resObj = new JSONObject(response.body().string());
                    if (resObj.optString("status").equals("1")){
                        Gson gson = new Gson();
                        // The JSON object is turned back into a string so Gson can map the whole
                        // response onto the bean.
                        final CreditCardDetailsBean creditCardDetailsBean = gson.fromJson(resObj.toString(), CreditCardDetailsBean.class);
                        final CreditCardDetailsBean.DataBean data = creditCardDetailsBean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_card_mode.setText(data.getType_desc());
                                tv_card_qishu.setText(data.getStage_num()+"期");
                                tv_card_name.setText(data.getShop_name());
                                tv_card_id.setText(data.getId_no());
                                tv_card_cardtype.setText(data.getBank_name());
                                tv_card_cardhao.setText(data.getCard_no());
                                tv_card_dingdan.setText(data.getOrder_no());
                                tv_card_time.setText(data.getCreated_at());
                                // Written on the UI thread, the same thread the dialog's confirm
                                // handler reads it on.
                                order_money = data.getOrder_money();
                                tv_card_zong.setText("+"+order_money);
                                int undertake = data.getUndertake();
                                String fee = data.getFee();
                                String shop_price = data.getShop_price();
                                tv_card_price.setText(shop_price);
                                // Undertake 1 means the merchant pays the fee, shown negative (fee
                                // "12.50" shows "-12.50"). 2 means the customer pays, shown
                                // unsigned. Any other value leaves both views unchanged.
                                if (undertake==1){
                                    tv_card_bear.setText("商家");
                                    tv_card_cost.setText("-"+fee);
                                }else if (undertake==2){
                                    tv_card_bear.setText("客户");
                                    tv_card_cost.setText(fee);
                                }
                                int status = data.getStatus();
                                // Status codes 1 to 6 map to paid, failed, awaiting payment,
                                // refunded, refund failed and refunding; other codes leave the
                                // label unchanged.
                                if (status==1){
                                    tv_card_type.setText("支付成功");
                                }else if (status==2){
                                    tv_card_type.setText("支付失败");
                                }else if (status==3){
                                    tv_card_type.setText("等待支付");
                                }else if (status==4){
                                    tv_card_type.setText("退款成功");
                                }else if (status==5){
                                    tv_card_type.setText("退款失败");
                                }else if (status==6){
                                    tv_card_type.setText("退款中");
                                }
                                // The order number for a refund comes from this response, not from
                                // the intent extra, so orderNo is null until this runs.
                                orderNo = data.getOrder_no();
                                // The loader is hidden only after every view has been filled.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else {
                        // Any status other than "1" shows the server's message text.
                        String message = resObj.optString("message");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CreditCardDetailsActivity.this,message);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }
    /**
     * Order number that requestRefund sends; set only by the details response.
     */
    private String orderNo;
    /**
     * Refund amount text from the dialog, kept here so it is still available after the
     * verification screen returns.
     */
    private String refundMoney;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is compared; requestCode is not examined.
        if (Constants.YANZHENG_MIMA==resultCode){
            requestRefund();
        }
    }

    private void requestRefund() {
        // Shows the refund variant of the loading dialog; each callback path below removes it.
        LoadDialog.getLoadDialog().tuikuan(this);
        String token = MyApplication.sp.getString("token_shang", "");
        // The amount is parsed again and rounded to two decimals. For example, "12.5" is sent as
        // "12.5" and "3.14159" as "3.14".
        String money = retainDecimal(Double.parseDouble(refundMoney));
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("order_no", orderNo)
                .add("refund_money",money)
                .build();
        Request request = new Request.Builder()
                .url("https://pay.example/api/xykfq/order/refund")
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(CreditCardDetailsActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject resObj = new JSONObject(response.body().string());
                    // Status "1" means the refund succeeded and "3" means it is still processing.
                    // Any other status shows the server's message field.
                    String message = resObj.optString("status");
                    if (message.equals("1")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PublicDialog.getPublicDialog();
                                PublicDialog.show3Toast(CreditCardDetailsActivity.this,"退款成功");
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else if (message.equals("3")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PublicDialog.getPublicDialog();
                                PublicDialog.show3Toast(CreditCardDetailsActivity.this,"退款处理中");
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    }else {
                        String message1 = resObj.optString("message");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(CreditCardDetailsActivity.this,message1);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    private String retainDecimal(double values) {
        // BigDecimal(double) takes the exact binary value. A true halfway value such as 0.125,
        // which is exact in binary, rounds down to 0.12 under HALF_DOWN.
        BigDecimal bd = new BigDecimal(values);
        double doubleValue = bd.setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
        // Double-to-string conversion drops trailing zeros (12.50 becomes "12.5") and switches to
        // exponent form from 10^7 upward, for example "1.0E7".
        return doubleValue + "";
    }
    @Override
    protected void onDestroy() {

        // Unregisters from the app manager before the base class tears down.
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
