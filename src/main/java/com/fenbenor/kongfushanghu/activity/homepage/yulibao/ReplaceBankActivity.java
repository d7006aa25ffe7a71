/*
 * Shows the merchant's currently bound bank card and lets the user swap it for another. onCreate
 * binds the views and then calls requestData. requestData posts the stored login token to the
 * bank-number endpoint on an OkHttp worker thread and writes the parsed merchant fields back on
 * the UI thread. Tapping the replace text opens BindBackCard2Activity for a result. When that
 * screen returns any data, this activity passes Constants.YULEBAO_JIEBANG up to its own caller and
 * closes.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.me.bank.BindBackCard2Activity;
import com.fenbenor.kongfushanghu.bean.BackCardBean;
import com.fenbenor.kongfushanghu.utils.Constants;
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

public class ReplaceBankActivity extends Activity {
    /**
     * These are bound by findViewById in onCreate before requestData starts the request, so the
     * UI-thread runnable that fills them finds them set.
     */
    private ImageView iv_info_icon;
    private TextView tv_info_yinhang;
    private TextView tv_info_type;
    private TextView tv_info_karen;
    private TextView tv_info_wehao;
    private TextView tv_info_diqu;
    private TextView _tv_replace;
    private LinearLayout ll_yu_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //programmatically set full screen
        fullScreen();
        setContentView(R.layout.activity_replace_bank);
        // onDestroy makes the matching finishActivity call on the same application activity
        // manager.
        MyApplication.getAppManager().addActivity(this);
        //获取控件
        iv_info_icon = findViewById(R.id.iv_info_icon);
        tv_info_yinhang = findViewById(R.id.tv_info_yinhang);
        tv_info_type = findViewById(R.id.tv_info_type);
        tv_info_karen = findViewById(R.id.tv_info_karen);
        tv_info_wehao = findViewById(R.id.tv_info_wehao);
        tv_info_diqu = findViewById(R.id.tv_info_diqu);
        _tv_replace = findViewById(R.id._tv_replace);
        ll_yu_back = findViewById(R.id.ll_yu_back);
        //获取数据
        requestData();
        //设置监听事件
        _tv_replace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ReplaceBankActivity.this,BindBackCard2Activity.class);
                intent.putExtra("bangding_bind_s",2);
                // The request code lets onActivityResult pick out the bind screen's result.
                startActivityForResult(intent,Constants.BANGDING_YINHANGKA);
            }
        });
        ll_yu_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked. Any non-null Intent counts, while a plain back press from the
        // bind screen without setResult gives null data and leaves this screen open.
        if (Constants.BANGDING_YINHANGKA == requestCode && data != null) {
            Intent intent = new Intent();
            // The extra's value is never read in this class; its only effect here is that the
            // returned Intent is non-null.
            intent.putExtra("142435", "555455");
            setResult(Constants.YULEBAO_JIEBANG, intent);
            finish();
        }
    }

    //获取数据
    private void requestData() {
        // The dialog is removed again in onFailure, in both onResponse branches and in the catch
        // block.
        LoadDialog.getLoadDialog().loadDialog(this);
        // If no token was saved under token_shang, an empty string is sent rather than the request
        // being skipped.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://pay-api.example/api/merchant/banknoselect")
                .post(requestBody)
                .build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why the view updates
        // go through runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(ReplaceBankActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // optString returns an empty string when status is missing, so that reply
                    // takes the error branch, as does any value other than "1".
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // The whole reply is re-read by Gson into BackCardBean, but only
                        // data.merchant is used.
                        BackCardBean bean = gson.fromJson(jsonObject.toString(), BackCardBean.class);
                        final BackCardBean.DataBean.MerchantBean merchant = bean.getData().getMerchant();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //显示银行卡信息
                                tv_info_yinhang.setText(merchant.getBankname());
                                tv_info_type.setText("(" + merchant.getCardtype() + ")");
                                tv_info_karen.setText(merchant.getBankcaerd_name());
                                String no = merchant.getBankcard_no();
                                // Only the last three characters are shown, so a card number
                                // 6222020200112233 is displayed as 233.
                                tv_info_wehao.setText(no.substring(no.length() - 3, no.length()));
                                tv_info_diqu.setText(merchant.getProvince() + " " + merchant.getCity());
                                Glide.with(ReplaceBankActivity.this).load(merchant.getBanklogo()).into(iv_info_icon);
                                // The dialog is closed only after the views are filled, so it
                                // covers the whole update.
                                LoadDialog.getLoadDialog().removeDialog();
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(ReplaceBankActivity.this, msg);
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not valid JSON ends here: the dialog closes, no message is
                    // shown, and the views stay empty.
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });
    }

    //programmatically set full screen
    protected void fullScreen() {
        // setStatusBarColor needs API 21, so on older versions the window keeps its default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            // LAYOUT_FULLSCREEN lets the content draw under the status bar, and LAYOUT_STABLE
            // keeps the layout insets steady; the status bar stays visible but transparent.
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
}
