/*
 * This is the first step of changing the bound phone number: it shows the current number masked,
 * sends an SMS code to it and collects the code the user types. The number arrives as the
 * "yulibao_phone" extra and requestCode reuses it. requestCode encrypts a query-style string with
 * RsaHelpers, posts it as sign, and starts a 60-second button countdown through the handler field.
 * The next button does not check the code with the server; it hands it to ReplacePhone4Activity as
 * "yulibao_code" and waits for a result. When that screen returns data under
 * Constants.YULEBAO_REPLACE_PHONE2, this one sets Constants.YULEBAO_REPLACE_PHONE for its own
 * caller and closes.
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
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.me.ReplacePhone2Activity;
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

public class ReplacePhoneActivity extends Activity {
    private LinearLayout ll_yu_back;
    private TextView tv_replace_phone;
    private EditText et_replace_code;
    private Button but_replace_code;
    private Button but_replace_next;
    /**
     * This is the countdown value shown on the code button. It is reset to 60 when an SMS is sent
     * and lowered once per second by handler.
     */
    private int recLen = 60;
    /**
     * This is the current phone number from the intent. onCreate masks it for display and
     * requestCode sends the SMS to it.
     */
    private String extra;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //programmatically set full screen
        fullScreen();
        setContentView(R.layout.activity_replace_phone3);
        MyApplication.getAppManager().addActivity(this);

        //获取控件
        ll_yu_back = findViewById(R.id.ll_yu_back);
        tv_replace_phone = findViewById(R.id.tv_replace_phone);
        et_replace_code = findViewById(R.id.et_replace_code);
        but_replace_code = findViewById(R.id.but_replace_code);
        but_replace_next = findViewById(R.id.but_replace_next);
        //设置手机号
        extra = (String) getIntent().getSerializableExtra("yulibao_phone");
        // Characters 0 to 2 and everything from index 7 are kept, so 13812345678 shows as
        // 138****5678. The number must be at least seven characters long.
        tv_replace_phone.setText(extra.substring(0, 3) + "****" + extra.substring(7, extra.length()));
        //设置监听事件
        but_replace_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                requestCode();
            }
        });
        but_replace_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //下一步
                String xin = et_replace_code.getText().toString().trim();
                // Only emptiness is checked here. The code is checked later, when
                // ReplacePhone4Activity submits it as OldMobileAuthCode.
                if (TextUtils.isEmpty(xin)){
                    ToastUtil.showToast(ReplacePhoneActivity.this,"请输入短信验证码");
                }else {
                    Intent intent = new Intent(ReplacePhoneActivity.this,ReplacePhone4Activity.class);
                    intent.putExtra("yulibao_code",xin);
                    // The screen is started for a result so that onActivityResult can close this
                    // one once the new number is bound.
                    startActivityForResult(intent,Constants.YULEBAO_REPLACE_PHONE2);
                }
            }
        });
        ll_yu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //下一步
    private void requestQueding() {
        final String xin = et_replace_code.getText().toString().trim();
        if (TextUtils.isEmpty(xin)) {
            ToastUtil.showToast(ReplacePhoneActivity.this, "请输入验证码");
        } else {
            LoadDialog.getLoadDialog().yanzheng(ReplacePhoneActivity.this);
            String token = MyApplication.sp.getString("token_shang","");
            OkHttpClient httpClient = new OkHttpClient();
            RequestBody requestBody = new FormBody.Builder()
                    .add("token",token)
                    .add("code_a",xin)
                    .build();
            Request requestPost = new Request.Builder()
                    .url("https://pay-api.example/api/mybank/accountbindmobile")
                    .post(requestBody)
                    .build();
            httpClient.newCall(requestPost).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {}
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        String status = jsonObject.optString("status");
                        if (status.equals("1")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent =new Intent(ReplacePhoneActivity.this,ReplacePhone2Activity.class);
                                    intent.putExtra("code_phone_s", xin);
                                    startActivity(intent);
                                    finish();
                                    LoadDialog.getLoadDialog().removeDialog();
                                }
                            });
                        } else {
                            String msg = jsonObject.optString("msg");
                            PublicDialog.getPublicDialog();
                            PublicDialog.showToast(ReplacePhoneActivity.this, msg);
                            LoadDialog.getLoadDialog().removeDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                }
            });
        }
    }

    //获取验证码
    private void requestCode() {
        // The SMS goes to the number from the intent, not to user input. For example, 13812345678
        // gives type=03&info=2&phone=13812345678 before encryption.
        String msg = "type=03&info=2&phone=" + extra;
        String sign = RsaHelpers.sPubEncrypt(msg, ReplacePhoneActivity.this);
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("sign", sign)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://pay-api.example/api/Sms/send")
                .post(requestBody)
                .build();
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {}
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // optString gives an empty string for a missing status, so only an explicit
                    // "1" starts the countdown.
                    if (status.equals("1")) {
                        final String msg = jsonObject.optString("msg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ReplacePhoneActivity.this, msg);
                                // The first tick is queued one second ahead, and recLen is reset
                                // to 60 later in this same main-thread run, before that tick can
                                // run.
                                Message message = ReplacePhoneActivity.this.handler.obtainMessage(1);
                                ReplacePhoneActivity.this.handler.sendMessageDelayed(message, 1000);
                                but_replace_code.setText("60s");
                                but_replace_code.setBackgroundResource(R.drawable.anniu2);
                                // The button stays disabled until handler brings recLen to 0 and
                                // enables it again.
                                but_replace_code.setEnabled(false);
                                recLen=60;
                            }
                        });
                    } else {
                        final String msg = jsonObject.optString("msg");
                        ReplacePhoneActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(ReplacePhoneActivity.this, msg);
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
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored. ReplacePhone4Activity sets a result Intent only after the new
        // number is bound, and a back press without setResult gives null data, which leaves this
        // screen open.
        if (Constants.YULEBAO_REPLACE_PHONE2 == requestCode && data != null) {
            Intent intent = new Intent();
            // The extra's value is not read by the shown code; it keeps the Intent passed upward
            // non-null.
            intent.putExtra("142d35", "555455");
            setResult(Constants.YULEBAO_REPLACE_PHONE, intent);
            finish();
        }
    }
    //programmatically set full screen
    protected void fullScreen() {
        // Below API 21 the method does nothing, because setStatusBarColor is not available there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // The layout flags let the content draw under the status bar with stable insets; the
            // bar stays visible but transparent.
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onDestroy() {
        // This gives the activity back to the application activity manager it joined in onCreate.
        MyApplication.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    //获取验证码计时
    final Handler handler = new Handler(){
        // This runs on the main thread. Each what==1 message lowers recLen by one: starting from
        // 60, the first tick shows 59s. The sixtieth tick reaches 0, shows 获取, restores the
        // yulibao_button4 background and enables the button.
        public void handleMessage(Message msg){
            switch ( msg.what){
                case 1:
                    recLen = recLen - 1;
                    but_replace_code.setText(recLen+"s");
                    // A new tick is queued only while the count is above zero, so the chain stops
                    // at 0.
                    if (recLen>0){
                        Message message = ReplacePhoneActivity.this.handler.obtainMessage(1);
                        ReplacePhoneActivity.this.handler.sendMessageDelayed(message, 1000);
                    }else {
                        but_replace_code.setText("获取");
                        but_replace_code.setBackgroundResource(R.drawable.yulibao_button4);
                        but_replace_code.setEnabled(true);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
