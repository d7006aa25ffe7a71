/*
 * Signs the user in. If a token is already in preferences, the form is skipped and the user goes
 * straight to MainActivity. Otherwise the button validates phone and password, and requestLogin
 * posts them to LOGIN. On status "1" the token from data.token is saved, then toMain opens the
 * main screen and closes this one. The register link opens RegisterActivity.
 */
package com.fenbenor.kongfushanghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 登录：保存服务器返回的 token 后进入主界面；已经登录过的直接进入主界面
 */
public class LoginActivity extends Activity {
    private EditText et_login_phone, et_login_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing token means the user is not signed in. The early return skips the
        // layout and the AppManager registration, and toMain finishes this activity at once.
        if (!TextUtils.isEmpty(MyApplication.sp.getString(Constants.TOKEN, ""))) {
            toMain();
            return;
        }
        setContentView(R.layout.activity_login);
        MyApplication.getAppManager().addActivity(this);
        et_login_phone = findViewById(R.id.et_login_phone);
        et_login_password = findViewById(R.id.et_login_password);
        Button but_login = findViewById(R.id.but_login);
        TextView tv_login_zhuce = findViewById(R.id.tv_login_zhuce);

        but_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed, so blanks count as empty. Phone is checked before password,
                // and only one message shows.
                String phone = et_login_phone.getText().toString().trim();
                String password = et_login_password.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.showToast(LoginActivity.this, "请输入手机号");
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(LoginActivity.this, "请输入登录密码");
                } else {
                    requestLogin(phone, password);
                }
            }
        });
        tv_login_zhuce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    /**
     * finish removes the login page, so pressing back in MainActivity does not return to it.
     */
    private void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void requestLogin(String phone, String password) {
        // The loading dialog opened here is dismissed in both callbacks.
        LoadDialog.getLoadDialog().loadDialog(this);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("phone", phone)
                .add("password", password)
                .build();
        Request request = new Request.Builder()
                .url(BaseUrl.LOGIN)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(LoginActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.optString("status").equals("1")) {
                        // getJSONObject and getString throw when data or token is absent; that
                        // falls to the catch below and leaves the user on this page.
                        final String token = jsonObject.getJSONObject("data").getString("token");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SharedPreferences.Editor edit = MyApplication.sp.edit();
                                edit.putString(Constants.TOKEN, token);
                                // commit writes synchronously, so the token is stored before
                                // MainActivity starts.
                                edit.commit();
                                toMain();
                            }
                        });
                    } else {
                        PublicDialog.getPublicDialog();
                        // Any other status shows the server's msg.
                        PublicDialog.showToast(LoginActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Parse errors are only logged; the dialog was already dismissed above.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the AppManager stack on destroy. This also runs after the early return, which
        // never registered, and then the remove finds nothing.
        MyApplication.getAppManager().finishActivity(this);
    }
}
