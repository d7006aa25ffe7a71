/*
 * Collects a store's details from five text inputs and posts them as a form to
 * BaseUrl.STORE_RENZHENG when the header view from setXiugai2 is tapped. onCreate binds the views
 * and wires that tap to requestSave. requestSave shows a loading dialog, builds the form with the
 * saved token and enqueues the call on OkHttp's background thread. On status "1" it shows the
 * server message and finishes, so a StoreManageActivity that launched it reloads its list in
 * onResume. The activity registers itself with the app manager on create and is removed from it on
 * destroy.
 */
package com.fenbenor.kongfushanghu.activity.homepage.storemanage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityStoreInfoBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StoreInfoActivity extends BaseActivity<ActivityStoreInfoBinding> {

    /**
     * In order, these inputs feed the store_name, store_short_name, people_name, people_phone and
     * store_address form fields.
     */
    private EditText ed_st_mendian,ed_st_fendian,ed_st_name,ed_st_phone,ed_st_xiangxi;
    private TextView tv_st_dizhi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        MyApplication.getAppManager().addActivity(this);

        ed_st_mendian = findViewById(R.id.ed_st_mendian);
        ed_st_fendian = findViewById(R.id.ed_st_fendian);
        ed_st_name = findViewById(R.id.ed_st_name);
        ed_st_phone = findViewById(R.id.ed_st_phone);
        ed_st_xiangxi = findViewById(R.id.ed_st_xiangxi);
        tv_st_dizhi = findViewById(R.id.tv_st_dizhi);


        setTitle("门店信息");
        // The view returned by the base class is the only trigger for requestSave.
        TextView xiugai2 = setXiugai2();
        xiugai2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSave();
            }
        });

    }

    /**
     * 保存门店，成功后回到门店列表
     */
    private void requestSave() {
        // Both callbacks remove this dialog as their first step, so it closes whether the call
        // fails or answers.
        LoadDialog.getLoadDialog().baocun(this);
        OkHttpClient httpClient = new OkHttpClient();
        // Each value is trimmed but not checked, so an empty input is sent as an empty string. The
        // token falls back to "" when none is stored.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .add("store_name", ed_st_mendian.getText().toString().trim())
                .add("store_short_name", ed_st_fendian.getText().toString().trim())
                .add("people_name", ed_st_name.getText().toString().trim())
                .add("people_phone", ed_st_phone.getText().toString().trim())
                .add("store_address", ed_st_xiangxi.getText().toString().trim())
                .build();
        Request requestPost = new Request.Builder()
                .url(BaseUrl.STORE_RENZHENG)
                .post(requestBody)
                .build();
        // enqueue returns at once and runs the callbacks off the UI thread. That is why finish and
        // the success toast go through runOnUiThread.
        httpClient.newCall(requestPost).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(StoreInfoActivity.this, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    // Declared final so the Runnable below can read it. A body that is not valid
                    // JSON throws here and lands in the catch, which only prints the stack trace.
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // optString gives "" for a missing status, so any reply without "1" takes the
                    // else branch and shows the server's msg.
                    if (jsonObject.optString("status").equals("1")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                PublicDialog.show2Toast(StoreInfoActivity.this, jsonObject.optString("msg"));
                                finish();
                            }
                        });
                    } else {
                        PublicDialog.showToast(StoreInfoActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the app manager, balancing the addActivity call in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }
}
