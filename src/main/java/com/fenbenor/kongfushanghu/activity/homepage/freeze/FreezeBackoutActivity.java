/*
 * Cancels one frozen order and shows whether the cancel worked. onCreate hides the result views,
 * reads the order number from the intent and calls requestData, which posts the token and order
 * number; the reply sets the icon, text and button label on the UI thread. The single button acts
 * on its own label: the retry label sends the request again, and the confirm label broadcasts
 * Constants.SHUAXIN_DONGJIE with Receiver=success and closes the screen.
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
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeBackoutBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冻结订单撤销
 */
public class FreezeBackoutActivity extends BaseActivity<ActivityFreezeBackoutBinding>  implements View.OnClickListener {
    private ImageView iv_freeze_result;
    private TextView tv_freeze_result;
    private Button bt_freeze_result;
    /**
     * Order number from the Constants.HEXIAO_ORDER extra, sent unchanged on every attempt.
     */
    private String order_no;
    /**
     * Raw body of the latest reply, overwritten on each attempt.
     */
    private String result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_backout);
        MyApplication.getAppManager().addActivity(this);
        initView();
        Intent intent = getIntent();
        order_no = intent.getStringExtra(Constants.HEXIAO_ORDER);
        requestData();
    }

    private void requestData() {
        LoadDialog.getLoadDialog().loadDialog(this);
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody
                .Builder()
                .add("token",token)
                .add("order_no", order_no)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://pay.example/api/freeze/order/cancel")
                .post(requestBody)
                .build();

        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            // Held in the callback so the UI runnable can read the message field after onResponse
            // has returned.
            JSONObject jsonObject;

            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(FreezeBackoutActivity.this, "网络连接失败");
                // Network errors also leave the button in retry mode, so the user can send the
                // request again from this screen.
                showRetry();
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is stored before parsing.
                result = response.body().string();
                try {
                    //返回到String
                    jsonObject = new JSONObject(result);
                    final String status = jsonObject.optString("status");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The result views hidden in initView appear only after a response
                            // that parses as JSON. A failed request or an unreadable reply shows
                            // only the retry button.
                            LoadDialog.getLoadDialog().removeDialog();
                            iv_freeze_result.setVisibility(View.VISIBLE);
                            tv_freeze_result.setVisibility(View.VISIBLE);
                            bt_freeze_result.setVisibility(View.VISIBLE);
                            // Only status "1" means success; the button labels set here drive the
                            // branches in onClick, so both texts must match the ones compared
                            // there.
                            if (status.equals("1")) {
                                iv_freeze_result.setImageResource(R.drawable.chexiaochenggong);
                                tv_freeze_result.setText("撤销成功");
                                bt_freeze_result.setText("确定");
                            } else {
                                iv_freeze_result.setImageResource(R.drawable.chexiaoshibai);
                                tv_freeze_result.setText("撤销失败");
                                bt_freeze_result.setText("重新撤销");
                                // On failure the toast text comes from the reply's message key.
                                String message =jsonObject.optString("message");
                                PublicDialog.getPublicDialog().showToast(FreezeBackoutActivity.this,message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // Only a reply that is not valid JSON reaches here; the result views stay
                    // hidden and only the retry button appears.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                    showRetry();
                }
            }
        });
    }

    /** After a failed request or an unreadable reply, shows only the button, labelled to retry. */
    private void showRetry() {
        // Called from OkHttp callback threads, so the view changes are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bt_freeze_result.setVisibility(View.VISIBLE);
                bt_freeze_result.setText("重新撤销");
            }
        });
    }

    private void initView() {
        setTitle("撤销结果");
        iv_freeze_result=findViewById(R.id.iv_freeze_result);
        tv_freeze_result=findViewById(R.id.tv_freeze_result);
        bt_freeze_result=findViewById(R.id.bt_freeze_result);
        // Hidden until a reply or a failure decides what to show.
        iv_freeze_result.setVisibility(View.GONE);
        tv_freeze_result.setVisibility(View.GONE);
        bt_freeze_result.setVisibility(View.GONE);
        bt_freeze_result.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the screen from the activity stack it joined in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_freeze_result:
                // Dispatch is by the button's current text, so renaming either label in the reply
                // handling or in showRetry changes which branch runs.
                if (bt_freeze_result.getText().toString().equals("重新撤销")){
                    requestData();
                }else if (bt_freeze_result.getText().toString().equals("确定")){
                    Intent receiverIntent = new Intent();
                    // Notifies receivers registered for this action that the order was cancelled;
                    // the activity then closes.
                    receiverIntent.setAction(Constants.SHUAXIN_DONGJIE);
                    receiverIntent.putExtra("Receiver","success");
                    sendBroadcast(receiverIntent);
                    finish();
                }
                break;
        }
    }
}
