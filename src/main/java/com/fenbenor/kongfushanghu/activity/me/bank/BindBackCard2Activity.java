/*
 * Collects the cardholder name, ID number, card number, province and city, and posts them with the
 * stored token to bind a settlement card. The int extra BANGDING_BIND only picks the title: 2
 * shows the replace title, and anything else, including no extra (default 1), shows the bind
 * title. The request is the same either way. A status-1 reply shows the msg, returns RESULT_OK and
 * closes the screen. Other statuses show the msg, and network failures only remove the dialog.
 */
package com.fenbenor.kongfushanghu.activity.me.bank;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityBindBackCard2Binding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.utils.ToastUtil;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 绑定结算银行卡（bangding_bind_s 为 2 时是更换），成功后带结果返回
 */
public class BindBackCard2Activity extends BaseActivity<ActivityBindBackCard2Binding> {
    /**
     * Read through text() both for the check and again when the request is built, so both see the
     * same trimmed values.
     */
    private EditText et_bind_name;
    private EditText et_bind_idno;
    private EditText et_bind_card;
    private EditText et_bind_province;
    private EditText et_bind_city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_back_card2);
        MyApplication.getAppManager().addActivity(this);
        setTitle(getIntent().getIntExtra(Constants.BANGDING_BIND, 1) == 2 ? "更换银行卡" : "绑定银行卡");
        et_bind_name = findViewById(R.id.et_bind_name);
        et_bind_idno = findViewById(R.id.et_bind_idno);
        et_bind_card = findViewById(R.id.et_bind_card);
        et_bind_province = findViewById(R.id.et_bind_province);
        et_bind_city = findViewById(R.id.et_bind_city);
        Button but_bind_queding = findViewById(R.id.but_bind_queding);
        but_bind_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name, ID number and card number are required; province and city may be
                // blank and are still sent.
                if (TextUtils.isEmpty(text(et_bind_name)) || TextUtils.isEmpty(text(et_bind_idno))
                        || TextUtils.isEmpty(text(et_bind_card))) {
                    ToastUtil.showToast(BindBackCard2Activity.this, "请填写持卡人、身份证号和卡号");
                } else {
                    requestBind();
                }
            }
        });
    }

    /**
     * Returns the trimmed text, so an all-space entry counts as empty.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void requestBind() {
        // baocun shows the loading dialog, and both callbacks remove it before doing anything
        // else.
        LoadDialog.getLoadDialog().baocun(this);
        OkHttpClient okHttpClient = new OkHttpClient();
        // et_bind_idno is sent as cart_no and et_bind_card as bankcard_no; these form field names
        // must stay exactly as written.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("bankcaerd_name", text(et_bind_name))
                .add("cart_no", text(et_bind_idno))
                .add("bankcard_no", text(et_bind_card))
                .add("province", text(et_bind_province))
                .add("city", text(et_bind_city))
                .build();
        Request request = new Request.Builder()
                .url(BaseUrl.BIND_BACK_CARD)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    // Declared final because the UI-thread Runnable below reads msg from it.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.optString("status").equals("1")) {
                        // The toast, setResult and finish run on the main thread, since OkHttp
                        // calls onResponse on a worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(BindBackCard2Activity.this, jsonObject.optString("msg"));
                                // The empty Intent carries no data; the caller reads success from
                                // RESULT_OK alone.
                                setResult(RESULT_OK, new Intent());
                                finish();
                            }
                        });
                    } else {
                        PublicDialog.showToast(BindBackCard2Activity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Unreadable or non-JSON replies are printed and dropped, and the form stays
                    // filled for a retry.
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
