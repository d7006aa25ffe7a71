/*
 * Shows the authorization details the server returns for the logged-in merchant: holder name, ID
 * number, account number and phone. onCreate binds the four text views and calls requestData.
 * requestData posts the stored token and, on a status of "1", maps the reply through Gson into
 * YidongAgreeBean and writes each field with its label on the main thread. Any other status shows
 * the server's msg instead.
 */
package com.fenbenor.kongfushanghu.activity.homepage.yulibao;

import android.os.Bundle;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.YidongAgreeBean;
import com.fenbenor.kongfushanghu.databinding.ActivityWangshangAgreeBinding;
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

public class WangshangAgreeActivity extends BaseActivity<ActivityWangshangAgreeBinding> {

    private TextView tv_wang_name;
    private TextView tv_wang_phone;

    private TextView tv_wang_zhanghao;
    private TextView tv_wang_shenfen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wangshang_agree);
        MyApplication.getAppManager().addActivity(this);

        tv_wang_name = findViewById(R.id.tv_wang_name);
        tv_wang_shenfen = findViewById(R.id.tv_wang_shenfen);
        tv_wang_zhanghao = findViewById(R.id.tv_wang_zhanghao);
        tv_wang_phone = findViewById(R.id.tv_wang_phone);
        setTitle("网商服务授权");
        //获取网商授权的信息
        requestData();
    }

    private void requestData() {
        // The token is read from the same "token_shang" preference used by the other screens in
        // this package.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        RequestBody formBody = new FormBody.Builder()
                .add("token",token)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://merchant.example/api/merchant/get_mybank_auth")
                .post(formBody)
                .build();
        // The callbacks run on an OkHttp background thread, so only the runnable below touches the
        // views.
        client.newCall(requestPost).enqueue(new Callback(){

            // A network failure leaves all four views as the layout set them, with no message.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    //判断网络请求的状态
                    String status = jsonObject.optString("status");
                    // Status "1" is the success code. Any other value is treated as an error whose
                    // text is in msg.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        YidongAgreeBean bean = gson.fromJson(jsonObject.toString(), YidongAgreeBean.class);
                        // The data bean is final so the UI runnable can read it after this
                        // method's frame ends.
                        final YidongAgreeBean.DataBean data = bean.getData();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Each value is shown after a fixed label: name, ID number,
                                // account and mobile number.
                                tv_wang_name.setText("姓名：" + data.getHead_name());
                                tv_wang_shenfen.setText("身份证号码：" + data.getCart_no());
                                tv_wang_zhanghao.setText("账号：" + data.getBank_no());
                                tv_wang_phone.setText("手机号码：" + data.getPhone());
                            }
                        });


                    }else{
                        // The error text comes straight from the server reply and is shown through
                        // PublicDialog.showToast.
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(WangshangAgreeActivity.this, msg);
                    }

                } catch (Exception e) {
                    // A malformed body or mapping error is only logged, so the views keep their
                    // layout contents.
                    e.printStackTrace();
                }
            }

        }) ;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the addActivity call in onCreate, removing this screen from the app-wide
        // manager.
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
