/*
 * Shows one freeze order fetched from the server by the order number passed in the launching
 * intent, and offers revoke and unfreeze actions for it. onCreate reads the order number, binds
 * the views and registers a broadcast receiver, then calls requestData. requestData posts the
 * token and order number on an OkHttp worker thread and switches back to the UI thread to fill the
 * views from the parsed bean. The receiver calls requestData again whenever a refresh broadcast
 * arrives, so the screen can reload without being recreated. The order number and the last loaded
 * bean are shared fields that the button handlers read when they start the follow-up screens.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.FreezeDetailBean;
import com.fenbenor.kongfushanghu.databinding.ActivityFreezeDetailBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wevey.selector.dialog.DialogInterface;
import com.wevey.selector.dialog.NormalAlert2Dialog;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class FreezeDetailActivity extends BaseActivity<ActivityFreezeDetailBinding> implements View.OnClickListener {

    /**
     * Order number from the launching intent; requestData sends it with every request, and both
     * follow-up screens receive it.
     */
    private String orderNo;
    /**
     * Holds the last response that parsed with status 1; the unfreeze handler reads its total
     * money from here.
     */
    private FreezeDetailBean freezeDetailBean;
    private Button bt_freeze_chexiao,bt_freeze_jiedong;
    private TextView iv_freeze_detail_name,iv_freeze_detail_zheng,
            iv_freeze_detail_phone,iv_freeze_detail_title,iv_freeze_detail_money,
            iv_freeze_detail_time,iv_freeze_detail_ordernumber,iv_freeze_detail_state,iv_freeze_detail_message;
    private ImageView iv_freeze_detail_pic;
    private LinearLayout lt_freeze_detail;
    /**
     * Raw body of the last response, kept in a field so the UI-thread runnable can map it with
     * Gson after the worker callback has read it.
     */
    private String result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze_detail);
        // Registered with the app-wide activity manager here and removed through finishActivity in
        // onDestroy.
        MyApplication.getAppManager().addActivity(this);
        Intent intent = getIntent();
        // The order number arrives under the FREEZE_ORDER extra; every request and both follow-up
        // screens depend on it.
        orderNo = intent.getStringExtra(Constants.FREEZE_ORDER);
        // initView must run before requestData so the views are bound and the receiver is
        // registered when the response arrives.
        initView();
        setTitle("冻结详情");
        requestData();
    }

    private void requestData() {
        // Shows the shared loading dialog; both onFailure and onResponse remove it again.
        LoadDialog.getLoadDialog().loadDialog(this);
        // Merchant token saved under token_shang in the app preferences.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody requestBody = new FormBody.Builder()
                .add("token",token)
                .add("order_no",orderNo)
                .build();
        Request requestPost = new Request.Builder()
                .url("https://merchant.example/api/freeze/order/show")
                .post(requestBody)
                .build();
        // enqueue runs the call on an OkHttp worker thread, so every view update below is posted
        // through runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new Callback() {
            // Kept as a callback field so the UI-thread runnable can read the error message from
            // the same parsed object.
            JSONObject jsonObject;
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadDialog.getLoadDialog().removeDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp lets a response body be read only once, so the text is stored in result
                // for the later Gson pass.
                result = response.body().string();
                try {
                    jsonObject = new JSONObject(result);
                    // Only an explicit 1 counts as success; a missing or different status falls to
                    // the error branch.
                    String status = jsonObject.optString("status");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadDialog.getLoadDialog().removeDialog();
                            // The user may have left the screen while the request ran.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                                return;
                            }
                            // On success the whole body, not just its data object, is mapped onto
                            // FreezeDetailBean, and every text field is filled from getData().
                            if (status.equals("1")) {
                                Gson gson = new Gson();
                                Type type = new TypeToken<FreezeDetailBean>() {
                                }.getType();
                                freezeDetailBean = gson.fromJson(result,type);
                                iv_freeze_detail_name.setText(freezeDetailBean.getData().getName());
                                iv_freeze_detail_zheng.setText(freezeDetailBean.getData().getIdNo());
                                iv_freeze_detail_phone.setText(freezeDetailBean.getData().getMobile());
                                iv_freeze_detail_title.setText(freezeDetailBean.getData().getTitle());
                                iv_freeze_detail_money.setText(freezeDetailBean.getData().getTotalMoney());
                                iv_freeze_detail_time.setText(freezeDetailBean.getData().getUpdatedAt());
                                iv_freeze_detail_ordernumber.setText(freezeDetailBean.getData().getOrderNo());
                                iv_freeze_detail_message.setText(freezeDetailBean.getData().getRemark());
                                // Glide loads the ID front picture asynchronously and ties the
                                // request to this activity's lifecycle.
                                Glide.with(FreezeDetailActivity.this)
                                        .load(freezeDetailBean.getData().getIdFrontPic())
                                        .into(iv_freeze_detail_pic);
                                    // Maps order status codes 1 to 8 to label text; only status 2
                                    // makes lt_freeze_detail visible, and a code outside 1 to 8
                                    // leaves the state text unchanged.
                                    if (freezeDetailBean.getData().getStatus().equals("1")){//成功生成生成二维码
                                        iv_freeze_detail_state.setText("生成二维码成功");
                                    } else if (freezeDetailBean.getData().getStatus().equals("2")){//冻结成功
                                        lt_freeze_detail.setVisibility(View.VISIBLE);
                                        iv_freeze_detail_state.setText("冻结成功");
                                    } else if (freezeDetailBean.getData().getStatus().equals("3")){//冻结失败
                                        iv_freeze_detail_state.setText("冻结失败");
                                    } else if (freezeDetailBean.getData().getStatus().equals("4")){//商户操作撤销或者解冻中
                                        iv_freeze_detail_state.setText("商户操作撤销或者解冻中");
                                    } else if (freezeDetailBean.getData().getStatus().equals("5")){//商户撤销成功
                                        iv_freeze_detail_state.setText("商户撤销成功");
                                    } else if (freezeDetailBean.getData().getStatus().equals("6")){//商户撤销失败
                                        iv_freeze_detail_state.setText("商户撤销失败");
                                    } else if (freezeDetailBean.getData().getStatus().equals("7")){//商户解冻成功
                                        iv_freeze_detail_state.setText("商户解冻成功");
                                    } else if (freezeDetailBean.getData().getStatus().equals("8")){//商户解冻失败
                                        iv_freeze_detail_state.setText("商户解冻失败");
                                    }
                            } else {
                                // For any status other than 1 the server's message is shown as a
                                // toast and the views keep their previous content.
                                String message = jsonObject.optString("message");
                                PublicDialog.getPublicDialog();
                                PublicDialog.showToast(FreezeDetailActivity.this,message);
                            }
                        }
                    });
                } catch (JSONException e) {
                    // A body that is not valid JSON ends here, and only the loading dialog is
                    // dismissed.
                    e.printStackTrace();
                    LoadDialog.getLoadDialog().removeDialog();
                }
            }
        });

    }

    private void initView() {
        // Listens for the refresh action; this registration is paired with unregisterReceiver in
        // onDestroy, so initView must run exactly once per instance.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.SHUAXIN_DONGJIE);
        registerReceiver(receiver, intentFilter);
        iv_freeze_detail_name = findViewById(R.id.iv_freeze_detail_name);
        iv_freeze_detail_zheng = findViewById(R.id.iv_freeze_detail_zheng);
        iv_freeze_detail_phone = findViewById(R.id.iv_freeze_detail_phone);
        iv_freeze_detail_title = findViewById(R.id.iv_freeze_detail_title);
        iv_freeze_detail_money = findViewById(R.id.iv_freeze_detail_money);
        iv_freeze_detail_time = findViewById(R.id.iv_freeze_detail_time);
        iv_freeze_detail_ordernumber = findViewById(R.id.iv_freeze_detail_ordernumber);
        iv_freeze_detail_state = findViewById(R.id.iv_freeze_detail_state);
        iv_freeze_detail_message = findViewById(R.id.iv_freeze_detail_message);
        lt_freeze_detail = findViewById(R.id.lt_freeze_detail);
        iv_freeze_detail_pic = findViewById(R.id.iv_freeze_detail_pic);

        bt_freeze_chexiao = findViewById(R.id.bt_freeze_chexiao);
        bt_freeze_jiedong = findViewById(R.id.bt_freeze_jiedong);

        bt_freeze_chexiao.setOnClickListener(this);
        bt_freeze_jiedong.setOnClickListener(this);
    }

    /**
     * Reloads the order when a refresh broadcast carries a non-null Receiver extra; the extra's
     * value itself is not used.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Constants.SHUAXIN_DONGJIE)){
                String results = intent.getExtras().getString("Receiver");
                if (results!=null){
                    requestData();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView; Android throws IllegalArgumentException when a
        // receiver that was never registered is unregistered.
        unregisterReceiver(receiver);
        MyApplication.getAppManager().finishActivity(this);

    }

    @Override
    public void onClick(View v) {
        // The revoke button asks for confirmation first, while the unfreeze button goes straight
        // to FreezeUnfreezeActivity with the order number and total money.
        switch (v.getId()){
            case R.id.bt_freeze_chexiao:
                dialogOut();
                break;
            case R.id.bt_freeze_jiedong:
                Intent intent = new Intent(this,FreezeUnfreezeActivity.class);
                intent.putExtra("order",orderNo);
                // Reads the amount from the bean stored by the last successful load.
                intent.putExtra("money",freezeDetailBean.getData().getTotalMoney());
                startActivity(intent);
                break;
        }
    }

    /**
     * Confirmation dialog for revoking: the text says the frozen funds will be returned after
     * revoking. The left button only dismisses. The right button dismisses, then opens
     * FreezeBackoutActivity with the order number under HEXIAO_ORDER.
     */
    private void dialogOut(){
        new NormalAlert2Dialog.Builder(FreezeDetailActivity.this)
                .setHeight(0.2f)  //屏幕高度*0.2
                .setWidth(0.65f)  //屏幕宽度*0.65
                .setContentText("撤销之后,冻结资金将退回")
                .setContentTextSize(15)//内容字体大小
                .setContentTextColor(R.color.biaoti)//内容字体颜色
                .setLeftButtonText("取消")
                .setLeftButtonTextColor(R.color.bbbbb)
                .setRightButtonText("确定")
                .setRightButtonTextColor(R.color.bbbbb)
                .setButtonTextSize(17)
                .setOnclickListener(new DialogInterface.OnLeftAndRightClickListener<NormalAlert2Dialog>() {
                    @Override
                    public void clickLeftButton(NormalAlert2Dialog dialog, View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void clickRightButton(NormalAlert2Dialog dialog, View view) {
                        // Dismissed before the new screen starts so the dialog does not stay
                        // attached to this activity.
                        dialog.dismiss();
                        Intent intent = new Intent(FreezeDetailActivity.this,FreezeBackoutActivity.class);
                        intent.putExtra(Constants.HEXIAO_ORDER,orderNo);
                        startActivity(intent);
                    }
                })

                .build()
                .show();
    }
}
