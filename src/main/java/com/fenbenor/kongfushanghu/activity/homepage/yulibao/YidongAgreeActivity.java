/*
 * Shows a payment-acquiring agreement screen filled with the merchant's identity and bank-account
 * details. onCreate binds ten text views and reads the "shoudan_xieyi" extra. When that extra
 * equals "1", it fills the identity lines at once from values held in Constants. It then posts the
 * stored token to the server asynchronously. On a status of "1" the reply is parsed with Gson and,
 * on the UI thread, the account lines are filled, along with the identity lines unless the extra
 * was "1"; any other status shows the reply's "msg" as a toast.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.os.Bundle;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.YidongAgreeBean;
import com.fenbenor.kongfushanghu.databinding.ActivityYidongAgreeBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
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

public class YidongAgreeActivity extends BaseActivity<ActivityYidongAgreeBinding> {

    private TextView tv_yi_name;
    private TextView tv_yi_leixing;
    private TextView tv_yi_faren;
    private TextView tv_yi_account;
    private TextView tv_yi_weixin;
    private TextView tv_yi_ali;
    private TextView tv_yi_zhanghao;
    private TextView tv_yi_huming;
    private TextView tv_yi_kaihuhang;
    private TextView tv_yi_jizhong;
    /**
     * Chooses where the identity lines come from: "1" means the Constants values set in onCreate,
     * any other value means the server reply; onCreate and the response callback both read it.
     */
    private String xieyi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yidong_agree);
        // Registers with the app-wide manager; onDestroy pairs this with finishActivity on the
        // same manager.
        MyApplication.getAppManager().addActivity(this);
        tv_yi_name = findViewById(R.id.tv_yi_name);
        tv_yi_leixing = findViewById(R.id.tv_yi_leixing);
        tv_yi_account = findViewById(R.id.tv_yi_account);
        tv_yi_faren = findViewById(R.id.tv_yi_faren);
        tv_yi_ali = findViewById(R.id.tv_yi_ali);
        tv_yi_weixin = findViewById(R.id.tv_yi_weixin);
        tv_yi_zhanghao = findViewById(R.id.tv_yi_zhanghao);
        tv_yi_huming = findViewById(R.id.tv_yi_huming);
        tv_yi_kaihuhang = findViewById(R.id.tv_yi_kaihuhang);
        tv_yi_jizhong = findViewById(R.id.tv_yi_jizhong);
        setTitle("支付收单协议");
        xieyi = (String) getIntent().getSerializableExtra("shoudan_xieyi");
        // Filled before any network call, and the reply handler later skips these four lines in
        // this case, so these values stay on screen.
        if (xieyi.equals("1")) {
            tv_yi_name.setText("名称/姓名：" + Constants.MINGCHENG);
            tv_yi_leixing.setText("证件类型：身份证");
            tv_yi_account.setText("证件号码：" + Constants.ZHENGJIANHAO);
            tv_yi_faren.setText("法定代表人/负责人：" + Constants.FUZEREN);
        }

        requestData();
    }

    private void requestData() {

        // Token saved under "token_shang"; when none is stored, an empty string is still posted as
        // the token.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient client = new OkHttpClient();
        RequestBody body = new FormBody.Builder()
                .add("token", token)
                .build();
        final Request request = new Request.Builder()
                .url("https://api.cashier.example/api/merchant/get_mybank_auth")
                .post(body)
                .build();
        // enqueue runs the call off the main thread, so the callbacks are not on the UI thread;
        // that is why view updates below go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // Status is compared as a string; only "1" is treated as success.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // The parsed JSON is turned back into text and mapped onto
                        // YidongAgreeBean, whose data part feeds the text views.
                        YidongAgreeBean yidongAgreeBean = gson.fromJson(jsonObject.toString(), YidongAgreeBean.class);
                        YidongAgreeBean.DataBean data = yidongAgreeBean.getData();

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // Only overwrites the identity lines when the extra was not "1",
                                // so Constants values set in onCreate win in that case; the
                                // holder-name line below uses head_name, the same field as the
                                // representative line.
                                if (!xieyi.equals("1")) {
                                    tv_yi_name.setText("名称/姓名：" + data.getStore_name());
                                    tv_yi_leixing.setText("证件类型：身份证");
                                    tv_yi_account.setText("证件号码：" + data.getCart_no());
                                    tv_yi_faren.setText("法定代表人/负责人：" + data.getHead_name());
                                }
                                // The three account lines are always taken from the server reply,
                                // whatever the extra held.
                                tv_yi_zhanghao.setText("账号：" + data.getBank_no());
                                tv_yi_huming.setText("户名：" + data.getHead_name());
                                tv_yi_kaihuhang.setText("开户行：" + data.getBank_name());
                            }
                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(YidongAgreeActivity.this, msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /*
     * 该activity界面销毁时
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //依附于MyApplication来管理activity的生命周期
        MyApplication.getAppManager().finishActivity(this);
    }
}
