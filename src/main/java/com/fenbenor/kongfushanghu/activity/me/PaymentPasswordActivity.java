/*
 * Reads a payment password and its confirmation, checks only that neither is blank, and posts
 * both. On a status-1 reply it shows the msg, opens the wallet screen and closes itself, so going
 * back skips this screen. Any other status shows the server's msg and keeps the entries for
 * another try.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityPaymentPasswordBinding;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

/**
 * 设置支付密码 (6 位数字)，设置成功后进入我的钱包
 */
public class PaymentPasswordActivity extends BaseActivity<ActivityPaymentPasswordBinding> {
    private EditText et_pay_password, et_pay_password2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_password);
        MyApplication.getAppManager().addActivity(this);
        setTitle("设置支付密码");
        et_pay_password = findViewById(R.id.et_pay_password);
        et_pay_password2 = findViewById(R.id.et_pay_password2);
        findViewById(R.id.but_pay_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = et_pay_password.getText().toString().trim();
                String password2 = et_pay_password2.getText().toString().trim();
                // The two entries are not compared here. Both are sent as typed after trimming,
                // and the reply's status decides the outcome.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(PaymentPasswordActivity.this, "请输入支付密码");
                } else if (TextUtils.isEmpty(password2)) {
                    ToastUtil.showToast(PaymentPasswordActivity.this, "请再次输入支付密码");
                } else {
                    requestPassword(password, password2);
                }
            }
        });
    }

    private void requestPassword(String password, String password2) {
        MeRequest.post(this, BaseUrl.ZHIFU_PASSWORD, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                PublicDialog.show2Toast(PaymentPasswordActivity.this, reply.optString("msg"));
                // The wallet is started before finish, so it takes this screen's place in the back
                // stack.
                startActivity(new Intent(PaymentPasswordActivity.this, MyWalletActivity.class));
                finish();
            }
        }, "pay_password", password, "pay_password_confirmed", password2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
