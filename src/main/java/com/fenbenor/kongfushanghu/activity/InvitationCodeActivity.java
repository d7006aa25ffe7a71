/*
 * Lists the user's invitation codes. onCreate binds an empty InvitationCodeAdapter to the list and
 * calls requestData, which posts the stored token to YAOQINGMA. On status "1", Gson maps the whole
 * JSON to InvitationCodeBean, and its data goes to the adapter on the UI thread.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.adapter.InvitationCodeAdapter;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.bean.InvitationCodeBean;
import com.fenbenor.kongfushanghu.databinding.ActivityInvitationCodeBinding;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 查看邀请码：注册时可以填写的推荐人邀请码
 */
public class InvitationCodeActivity extends BaseActivity<ActivityInvitationCodeBinding> {
    private InvitationCodeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_code);
        MyApplication.getAppManager().addActivity(this);
        setTitle("邀请码");
        ListView lv_invitation_code = findViewById(R.id.lv_invitation_code);
        // The adapter is attached before the request starts, so the callback only has to hand it
        // data.
        adapter = new InvitationCodeAdapter(this);
        lv_invitation_code.setAdapter(adapter);
        requestData();
    }

    private void requestData() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // A missing token is sent as an empty string.
        RequestBody requestBody = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""))
                .build();
        Request request = new Request.Builder()
                .url(BaseUrl.YAOQINGMA)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            // A network failure is ignored, and the list simply stays empty.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    if (jsonObject.optString("status").equals("1")) {
                        // The parsed JSON is turned back into text so that Gson can map it onto
                        // the bean.
                        final InvitationCodeBean bean = new Gson().fromJson(jsonObject.toString(), InvitationCodeBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // setData runs on the UI thread because the adapter feeds the
                                // ListView.
                                adapter.setData(bean.getData());
                            }
                        });
                    } else {
                        PublicDialog.getPublicDialog();
                        // Any other status shows the server's msg text.
                        PublicDialog.showToast(InvitationCodeActivity.this, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Bodies that cannot be read or are not JSON end here and are only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the AppManager stack when destroyed.
        MyApplication.getAppManager().finishActivity(this);
    }
}
