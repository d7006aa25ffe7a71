/*
 * This is the second step of changing the bound phone number: the user types a new number,
 * requests an SMS code for it and submits both. requestCode encrypts a query-style string holding
 * the typed number and posts it as the single sign field. On success it disables the code button
 * and starts a 60-second countdown driven by the handler field and recLen. requestQueding sends
 * the token, the new number and its code, plus the code typed on ReplacePhoneActivity, which
 * arrives as "yulibao_code". On success it sets Constants.YULEBAO_REPLACE_PHONE2, the result
 * ReplacePhoneActivity waits for. Both network callbacks run off the main thread and pass view
 * work to runOnUiThread.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.RsaHelpers;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ReplacePhone4Activity extends Activity {
    private LinearLayout ll_yu_back;
    private EditText et_replace2_phone;
    private EditText et_replace2_code;
    private Button but_replace2_code;
    private Button but_replace2_complete;
    /**
     * This holds the seconds left on the code button. A successful SMS request resets it to 60,
     * and handler lowers it by one per tick until it reaches 0.
     */
    private int recLen = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //programmatically set full screen
        fullScreen();
        setContentView(R.layout.activity_replace_phone4);
        MyApplication.getAppManager().addActivity(this);
        //获取控件
        ll_yu_back = findViewById(R.id.ll_yu_back);
        et_replace2_phone = findViewById(R.id.et_replace2_phone);
        et_replace2_code = findViewById(R.id.et_replace2_code);
        but_replace2_code = findViewById(R.id.but_replace2_code);
        but_replace2_complete = findViewById(R.id.but_replace2_complete);
        //设置监听事件
        but_replace2_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                requestCode();
            }
        });
        but_replace2_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //验证码完成
                requestQueding();
            }
        });
        ll_yu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //完成重新绑定手机号码操作
    private void requestQueding() {
        String phone = et_replace2_phone.getText().toString().trim();
        // Input is trimmed first, so a box holding only spaces counts as empty; a toast is shown
        // and nothing is sent.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(ReplacePhone4Activity.this, "请输入您的手机号");
        } else {
            String newCode = et_replace2_code.getText().toString().trim();
            if (TextUtils.isEmpty(newCode)) {
                ToastUtil.showToast(ReplacePhone4Activity.this, "请输入验证码");
            } else {
                // xiugai opens the loading dialog, and each response path below closes it again,
                // except onFailure, which also shows a network toast.
                LoadDialog.getLoadDialog().xiugai(ReplacePhone4Activity.this);
                // ReplacePhoneActivity puts the SMS code typed there into this extra, and it is
                // sent as OldMobileAuthCode. The cast expects a String.
                String codea = (String) getIntent().getSerializableExtra("yulibao_code");
                String token = MyApplication.sp.getString("token_shang","");
                OkHttpClient httpClient = new OkHttpClient();
                RequestBody requestBody = new FormBody.Builder()
                        .add("token",token)
                        .add("NewMobile",phone)
                        .add("OldMobileAuthCode",codea)
                        .add("NewMobileAuthCode",newCode)
                        .build();
                Request requestPost = new Request.Builder()
                        .url("https://pay-api.example/api/mybank/accountbindmobile")
                        .post(requestBody)
                        .build();
                httpClient.newCall(requestPost).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        LoadDialog.getLoadDialog().removeDialog();
                        PublicDialog.showToast(ReplacePhone4Activity.this, "网络连接失败");
                    }
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            String status = jsonObject.optString("status");
                            // optString gives an empty string for a missing status, so only an
                            // explicit "1" reaches the success branch.
                            if (status.equals("1")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // setResult only stores the result, and
                                        // ReplacePhoneActivity receives it once this screen
                                        // finishes. Its non-null data is what makes that screen
                                        // close as well.
                                        Intent intent =new Intent();
                                        // This extra's value is not read by the shown code; it
                                        // only keeps the returned Intent non-null.
                                        intent.putExtra("45453", "555455");
                                        setResult(Constants.YULEBAO_REPLACE_PHONE2, intent);
                                        PublicDialog.getPublicDialog();
                                        PublicDialog.show3Toast(ReplacePhone4Activity.this,"修改手机号成功");
                                        LoadDialog.getLoadDialog().removeDialog();
                                    }
                                });
                            } else {
                                // The server's message is shown for any status other than "1".
                                String msg = jsonObject.optString("msg");
                                PublicDialog.getPublicDialog();
                                PublicDialog.showToast(ReplacePhone4Activity.this, msg);
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        } catch (Exception e) {
                            // A malformed body lands here: the dialog closes, no message is shown
                            // and no result is set.
                            e.printStackTrace();
                            LoadDialog.getLoadDialog().removeDialog();
                        }
                    }
                });
            }
        }
    }

    //获取验证码
    private void requestCode() {
        // The code is sent to whatever number is in the box at the time of the tap, after the same
        // trim and empty check as requestQueding.
        String phone = et_replace2_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(ReplacePhone4Activity.this, "请输入您的手机号");
        } else {
            // The fields are joined like a query string before encryption. For example, phone
            // 13900001111 gives type=03&info=2&phone=13900001111, with type and info sent exactly
            // as written.
            String msg = "type=03&info=2&phone=" + phone;
            // The encrypted text is the only form field. The phone number is not sent in plain
            // form next to it.
            String sign = RsaHelpers.sPubEncrypt(msg, ReplacePhone4Activity.this);
            OkHttpClient httpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("sign", sign)
                    .build();
            Request requestPost = new Request.Builder()
                    .url("https://pay-api.example/api/Sms/send")
                    .post(requestBody)
                    .build();
            // A network failure is ignored: no toast appears and the button stays enabled, so the
            // user can tap again.
            httpClient.newCall(requestPost).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.optString("status");
                        if (status.equals("1")) {
                            final String msg = jsonObject.optString("msg");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(ReplacePhone4Activity.this, msg);
                                    // The first tick is queued one second ahead. recLen is reset
                                    // to 60 below in this same main-thread run, before that tick
                                    // can be handled, so the countdown starts from 60.
                                    Message message = ReplacePhone4Activity.this.handler.obtainMessage(1);
                                    ReplacePhone4Activity.this.handler.sendMessageDelayed(message, 1000);
                                    but_replace2_code.setText("60s");
                                    but_replace2_code.setBackgroundResource(R.drawable.anniu2);
                                    // Disabling the button blocks further code requests until
                                    // handler enables it again at zero.
                                    but_replace2_code.setEnabled(false);
                                    recLen = 60;
                                }
                            });
                        } else {
                            final String msg = jsonObject.optString("msg");
                            ReplacePhone4Activity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(ReplacePhone4Activity.this, msg);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // A reply that is not valid JSON is only logged, and the button keeps its
                        // current state.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    //programmatically set full screen
    protected void fullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    //获取验证码计时
    final Handler handler = new Handler() {
        // This runs on the main thread, because the Handler is created with the activity's main
        // Looper. Each what==1 message is one second. Trace: recLen 60 becomes 59 on the first
        // tick, showing 59s, and each tick queues the next 1000 ms later. The sixtieth tick
        // reaches 0, shows 获取, restores the yulibao_button4 background and enables the button.
        public void handleMessage(Message msg) {
            // Messages with other codes skip the countdown and go straight to super.handleMessage.
            switch (msg.what) {
                case 1:
                    recLen = recLen - 1;
                    but_replace2_code.setText(recLen + "s");
                    // A new tick is queued only while the count is above zero, which ends the
                    // chain at 0.
                    if (recLen > 0) {
                        Message message = ReplacePhone4Activity.this.handler.obtainMessage(1);
                        ReplacePhone4Activity.this.handler.sendMessageDelayed(message, 1000);
                    } else {
                        but_replace2_code.setText("获取");
                        but_replace2_code.setBackgroundResource(R.drawable.yulibao_button4);
                        but_replace2_code.setEnabled(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
