/*
 * Asks for the payment password and checks it with its own token-plus-password POST rather than
 * MeRequest. A status-1 reply sets the result code Constants.YANZHENG_MIMA with no data Intent and
 * closes the screen, so the caller learns of success from the result code only. Any other status
 * shows the server's msg and leaves the screen open for another try. A network failure only
 * removes the dialog and shows no message.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityZhifuPanduanBinding;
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
 * 验证支付密码，正确时以结果码 7777 返回
 */
public class ZhifuPanduanActivity extends BaseActivity<ActivityZhifuPanduanBinding> {
    private EditText et_zhifu_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhifu_panduan);
        MyApplication.getAppManager().addActivity(this);
        setTitle("支付密码");
        et_zhifu_password = findViewById(R.id.et_zhifu_password);
        Button but_zhifu_queding = findViewById(R.id.but_zhifu_queding);
        but_zhifu_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is trimmed, so surrounding spaces are never sent; only a blank entry
                // is refused locally.
                String password = et_zhifu_password.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.showToast(ZhifuPanduanActivity.this, "请输入支付密码");
                } else {
                    requestCheck(password);
                }
            }
        });
    }

    private void requestCheck(String password) {
        // yanzheng shows the loading dialog; both callbacks remove it first.
        LoadDialog.getLoadDialog().yanzheng(this);
        OkHttpClient okHttpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("pay_password", password)
                .build();
        Request request = new Request.Builder()
                .url(BaseUrl.YANZHENG_PASSWORD)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No toast is shown here, so the user only sees the dialog disappear.
                LoadDialog.getLoadDialog().removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.optString("status").equals("1")) {
                        // setResult and finish go through runOnUiThread, because OkHttp delivers
                        // onResponse off the main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setResult(Constants.YANZHENG_MIMA);
                                finish();
                            }
                        });
                    } else {
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(ZhifuPanduanActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Read or parse failures are only printed, and the screen stays open.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
