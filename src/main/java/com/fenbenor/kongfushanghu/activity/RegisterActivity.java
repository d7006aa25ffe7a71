/*
 * Runs merchant sign-up: the user enters a phone number, an SMS code, a password twice and an
 * optional invite code, and the form is posted to the register endpoint. The code button first
 * posts an encrypted sign built from the phone number to the SMS endpoint. On status "1" it starts
 * a countdown that keeps the button disabled, driven by the handler and the shared recLen field.
 * The confirm button runs panduan, which goes on to requestReg only when all four required fields
 * are filled. A status "1" reply to registration closes the screen; any other status shows the
 * server's msg.
 */
package com.fenbenor.kongfushanghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityRegisterBinding;
import com.fenbenor.kongfushanghu.utils.RsaHelpers;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding> {

    /**
     * Bound once in onCreate; et_reg_jihuoma is the only input that panduan does not check, so it
     * may be blank.
     */
    private EditText et_reg_account, et_reg_code, et_reg_password, et_reg_password2, et_reg_jihuoma;
    private Button but_reg_code, but_reg_queding;
    private TextView tv_regi_xieyi, tv_reg_chakan;


    /**
     * Seconds left on the code button. requestCode sets it to 60 and each handler message takes
     * one off.
     */
    private int recLen = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Paired with finishActivity in onDestroy, so the app manager holds this screen only while
        // it is alive.
        MyApplication.getAppManager().addActivity(this);
        et_reg_account = findViewById(R.id.et_reg_account);
        et_reg_code = findViewById(R.id.et_reg_code);
        et_reg_password = findViewById(R.id.et_reg_password);
        et_reg_password2 = findViewById(R.id.et_reg_password2);
        et_reg_jihuoma = findViewById(R.id.et_reg_jihuoma);
        but_reg_code = findViewById(R.id.but_reg_code);
        but_reg_queding = findViewById(R.id.but_reg_queding);
        tv_regi_xieyi = findViewById(R.id.tv_regi_xieyi);
        tv_reg_chakan = findViewById(R.id.tv_reg_chakan);

        setTitle("注册");


        but_reg_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCode();//方法内判断非空，执行 验证码按钮点击事件
            }
        });

        but_reg_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panduan();
            }
        });

        tv_regi_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面跳转服务协议
                Intent intent = new Intent(RegisterActivity.this, ServiceAgreementActivity.class);
                startActivity(intent);
            }
        });


        tv_reg_chakan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                跳转查看
                Intent intent = new Intent(RegisterActivity.this, InvitationCodeActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Checks the trimmed inputs in a fixed order (phone, SMS code, password, password again) and
     * stops at the first empty one with a toast naming it, so nothing is sent. Input of only
     * spaces counts as empty. Both passwords go to the server as typed, under password and
     * password_confirmed.
     */
    private void panduan() {
        String account = et_reg_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(RegisterActivity.this, "请输入手机号");
        } else {
            String code = et_reg_code.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast(RegisterActivity.this, "请输入验证码");
            } else {
                String password = et_reg_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(RegisterActivity.this, "请输入登录密码");
                } else {
                    String password2 = et_reg_password2.getText().toString().trim();
                    if (TextUtils.isEmpty(password2)) {
                        ToastUtil.showToast(RegisterActivity.this, "请确定登录密码");
                    } else {
                        requestReg(account, code, password, password2);
                    }
                }
            }
        }
    }

    /**
     * The invite code is read here rather than in panduan, which is what makes it optional. A
     * blank one gives a four-field form; a filled one adds a fifth field, code. For example,
     * invite ABC12 adds code=ABC12 after msn_code.
     */
    private void requestReg(String account, String code, String password, String password2) {
        String jihuoma = et_reg_jihuoma.getText().toString().trim();

        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody;
        if (TextUtils.isEmpty(jihuoma)) {
            requestBody = new FormBody.Builder()
                    .add("phone", account)
                    .add("password", password)
                    .add("password_confirmed", password2)
                    .add("msn_code", code)
                    .build();
        } else {
            requestBody = new FormBody.Builder()
                    .add("phone", account)
                    .add("password", password)
                    .add("password_confirmed", password2)
                    .add("msn_code", code)
                    .add("code", jihuoma)
                    .build();
        }
        Request request = new Request.Builder()
                .url("https://a.merchantpay.example/api/merchant/register")
                .post(requestBody)
                .build();
        // enqueue runs the callback on an OkHttp worker thread, which is why finish and the toast
        // are wrapped in runOnUiThread.
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The body is read as a string only once. Non-JSON text throws into the catch
                    // below, where it is only printed and the screen stays open.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // status is compared as text. optString returns "" when the key is missing, so
                    // a reply without status takes the else branch.
                    if (status.equals("1")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                                ToastUtil.showToast(RegisterActivity.this, "注册成功");
                            }
                        });

                    } else {
                        // Shows the server's own wording; optString gives "" when msg is absent.
                        final String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(RegisterActivity.this, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Only the phone number is needed for an SMS code, so this checks just that field,
     * independently of panduan. The phone number goes out only inside the encrypted sign, which is
     * the single form field.
     */
    private void requestCode() {
        String account = et_reg_account.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToast(RegisterActivity.this, "请输入手机号");
        } else {
            // For example, phone 13800000000 gives the text
            // type=register&info=2&phone=13800000000&app_id=com.fenbenor.kongfushanghu before
            // encryption.
            String mysign = "type=register&info=2&phone=" + account + "&app_id=com.fenbenor.kongfushanghu";
            // Encrypted with RsaHelpers using this activity as context; the result is posted as
            // the value of sign.
            final String sign = RsaHelpers.sPubEncrypt(mysign, this);
            OkHttpClient okHttpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("sign", sign)
                    .build();
            Request request = new Request.Builder()
                    .url("https://a.merchantpay.example/api/Sms/send")
                    .post(requestBody)
                    .build();
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.optString("status");
                        // Success shows the server message and then locks the button for the
                        // countdown.
                        if (status.equals("1")) {
                            final String msg = jsonObject.optString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(RegisterActivity.this, msg);
                                    // The first tick comes one second later and shows 59s; until
                                    // then the label set just below reads 60s.
                                    Message message = handler.obtainMessage(1);
                                    handler.sendMessageDelayed(message, 1000);
                                    but_reg_code.setText("60s");
                                    but_reg_code.setBackgroundResource(R.drawable.anniu2);
                                    but_reg_code.setEnabled(false);
                                    // The previous countdown ends with recLen at 0, so this reset
                                    // matters: without it the first tick would take recLen to -1,
                                    // show "-1s" and re-enable the button after one second.
                                    recLen = 60;
                                }
                            });

                        } else {
                            final String msg = jsonObject.optString("msg");
                            PublicDialog.getPublicDialog();
                            PublicDialog.showToast(RegisterActivity.this, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }


    }


    /**
     * Handles only what == 1. Each message takes recLen down by one, shows it, and posts the next
     * message one second later while recLen is above 0. Traced from 60, the sixtieth message
     * brings it to 0, restores the "获取" label and background, and enables the button, about 60
     * seconds after the SMS succeeded.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    // On the last tick this briefly sets "0s", which the else branch replaces
                    // within the same call.
                    but_reg_code.setText(recLen + "s");
                    if (recLen > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        but_reg_code.setText("获取");
                        but_reg_code.setBackgroundResource(R.drawable.xiaoanniu1);
                        but_reg_code.setEnabled(true);
                    }
                    break;

            }

            super.handleMessage(msg);
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this screen from the app manager list that onCreate added it to.
        MyApplication.getAppManager().finishActivity(this);
    }
}
