/*
 * Sends an unfreeze request for one order and shows the result. The amount and order number arrive
 * as extras from FreezeUnfreezeActivity and are posted with the stored token as soon as the screen
 * is created. A "status" of "1" shows the success image, text and amount, with the button labelled
 * "确定". Any other status, a network failure or a non-JSON reply leaves the button labelled "重新解冻".
 * onClick decides what to do from that label alone: confirm broadcasts a refresh and closes the
 * screen, and retry sends the same request again.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeSureBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FreezeSureActivity extends BaseActivity<ActivityFreezeSureBinding> implements View.OnClickListener {

    private ImageView iv_sure_pic;
    private TextView tv_sure_result;
    private TextView tv_sure_money;
    /**
     * The amount to unfreeze, taken from the "jiedong_money" extra. It is sent as "back_money" and
     * also shown in the success text.
     */
    private String jiedong_money;
    /**
     * The order number, taken from the "jiedong_digndan" extra and sent as "order_no".
     */
    private String jiedong_digndan;
    private Button bt_sure_sure;
    /**
     * Written by the OkHttp worker thread in onResponse.
     */
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_sure);
        MyApplication.getAppManager().addActivity(this);

        initView();
    }

    private void initView() {
        iv_sure_pic = findViewById(R.id.iv_sure_pic);//图片
        tv_sure_result = findViewById(R.id.tv_sure_result);//结果
        tv_sure_money = findViewById(R.id.tv_sure_money);//金额
        bt_sure_sure = findViewById(R.id.bt_sure_sure);//确定按钮

        // The button stays hidden until a response or a failure arrives, so the user cannot
        // confirm or retry while the request runs.
        bt_sure_sure.setVisibility(View.GONE);

        bt_sure_sure.setOnClickListener(this);

        //设置标题
        setTitle("解冻结果");
        //接收数据
        Intent intent = getIntent();
        jiedong_money = intent.getStringExtra("jiedong_money");
        jiedong_digndan = intent.getStringExtra("jiedong_digndan");
        // Runs only after both extras are read, because the form body uses them.
        requestData();
    }

    private void requestData() {
        // Each attempt, including every retry, shows a loading dialog, and every outcome path
        // removes it.
        LoadDialog.getLoadDialog().loadDialog(this);

        String token = MyApplication.sp.getString("token_shang", "");

        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token", token)
                .add("order_no", jiedong_digndan)
                .add("back_money", jiedong_money)

                .build();
        Request requestPost = new Request.Builder()
                .url("https://api.host.example/api/freeze/order/jiedong")
                .post(requestBody)
                .build();
        // Callbacks arrive on an OkHttp worker thread, so button and image changes go through
        // runOnUiThread, either here or in showRetry.
        httpClient.newCall(requestPost).enqueue(new Callback() {

            // A field rather than a local so the Runnable can read "message" from it in the
            // failure branch.
            JSONObject jsonObject;

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(FreezeSureActivity.this, "网络连接失败");
                showRetry();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                result = response.body().string();

                try {
                    jsonObject = new JSONObject(result);
                    final String status = jsonObject.optString("status");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadDialog.getLoadDialog().removeDialog();
                            // The button becomes visible for both outcomes. The text set next to
                            // it decides what a click will do.
                            bt_sure_sure.setVisibility(View.VISIBLE);
                            if (status.equals("1")) {
                                iv_sure_pic.setImageResource(R.drawable.chexiaochenggong);
                                tv_sure_result.setText("解冻成功");
                                tv_sure_money.setText("成功解冻" + jiedong_money + "元");
                                // This exact string is compared in onClick, so changing it here
                                // means changing it there too.
                                bt_sure_sure.setText("确定");
                            } else {
                                iv_sure_pic.setImageResource(R.drawable.chexiaoshibai);
                                tv_sure_result.setText("解冻失败");
                                // Cleared so that no amount shows after a failure, even if an
                                // earlier attempt had set one.
                                tv_sure_money.setText("");
                                bt_sure_sure.setText("重新解冻");
                                String message = jsonObject.optString("message");
                                PublicDialog.getPublicDialog();
                                PublicDialog.showToast(FreezeSureActivity.this, message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                    // Only the button changes here. The image and result text keep whatever they
                    // showed before.
                    showRetry();
                }

            }
        });
    }

    /** After a failed request or an unreadable reply, shows only the button, labelled to retry. */
    private void showRetry() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_sure_sure.setVisibility(View.VISIBLE);
                bt_sure_sure.setText("重新解冻");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_sure_sure:
                //监听按钮显示内容
                if (bt_sure_sure.getText().toString().equals("确定")) {
                    //发送广播
                    Intent receiverIntent = new Intent();
                    receiverIntent.setAction(Constants.SHUAXIN_DONGJIE);
                    receiverIntent.putExtra("Receiver", "success");
                    // Broadcasts the SHUAXIN_DONGJIE action with "Receiver" set to "success", so
                    // any receiver registered for that action can react to the unfreeze.
                    sendBroadcast(receiverIntent);
                    //关闭页面
                    finish();
                } else if (bt_sure_sure.getText().toString().equals("重新解冻")) {
                    // Sends the same order number and amount again, because both extras are kept
                    // in fields.
                    requestData();
                }
                break;
        }
    }
}
