/*
 * Acts as the device-management menu. Three rows open the print-device list, the box scanner and
 * an empty handler, and a help button opens a web page. On create it starts requestData, which
 * posts the saved merchant token to the help endpoint in the background. On status "1" it stores
 * the returned link in help_url on the UI thread. The help button reads that field when tapped, so
 * until the request succeeds, or if it fails, tapping shows a toast instead of opening the page.
 */
package com.fenbenor.kongfushanghu.activity.homepage.equipment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.homepage.WebView7Activity;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.bean.BoxProblemBean;
import com.fenbenor.kongfushanghu.databinding.ActivityDeviceMangeBinding;
import com.fenbenor.kongfushanghu.view.PublicDialog;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class DeviceMangeActivity extends BaseActivity<ActivityDeviceMangeBinding> {
    private LinearLayout ll_device_dayin, ll_device_hezi, ll_device_poss;
    /**
     * Help page link, null until requestData succeeds. It is written and read only on the UI
     * thread, so no locking is needed.
     */
    private String help_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_mange);
        MyApplication.getAppManager().addActivity(this);

        ll_device_dayin = findViewById(R.id.ll_device_dayin);
        ll_device_hezi = findViewById(R.id.ll_device_hezi);
        ll_device_poss = findViewById(R.id.ll_device_poss);

        setTitle("设备管理");
        RelativeLayout problem = setProblem();
        problem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats both the unset null and an empty link from the server
                // as missing.
                if (!TextUtils.isEmpty(help_url)) {
                    Intent intent7 = new Intent(DeviceMangeActivity.this, WebView7Activity.class);
                    intent7.putExtra("box_problem", help_url);
                    startActivity(intent7);
                } else {
                    PublicDialog.getPublicDialog().showToast(DeviceMangeActivity.this, "暂无问题");
                }
            }
        });
        ll_device_dayin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceMangeActivity.this, PrintEquipmentActivity.class));
            }
        });
        ll_device_hezi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(DeviceMangeActivity.this, ScanBoxActivity.class));
            }
        });
        ll_device_poss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        requestData();
    }

    private void requestData() {
        // Reads the token saved under "token_shang". If none is stored, an empty token is sent and
        // the server decides the outcome.
        String token = MyApplication.sp.getString("token_shang", "");
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formMessage = new FormBody.Builder();
        formMessage.add("token", token);
        RequestBody requestBody = formMessage.build();
        Request request = new Request.Builder().url("https://a.merchant-host.example/api/device/print/help").post(requestBody).build();
        // enqueue runs these callbacks on an OkHttp worker thread, which is why the field update
        // below is posted with runOnUiThread. Network failures are ignored, leaving help_url null.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    String status = jsonObject.optString("status");
                    // optString returns text, so both a numeric 1 and the string "1" in the JSON
                    // compare equal here. Any other value, or a missing key read as "", takes the
                    // message branch.
                    if (status.equals("1")) {
                        Gson gson = new Gson();
                        // The body is parsed twice: first by org.json to check status, then by
                        // Gson from jsonObject.toString() into BoxProblemBean.
                        BoxProblemBean uBean = gson.fromJson(jsonObject.toString(), BoxProblemBean.class);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                help_url= uBean.getData().getHelp_url();

                            }

                        });
                    } else {
                        String msg = jsonObject.optString("msg");
                        PublicDialog.getPublicDialog().showToast(DeviceMangeActivity.this, msg);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a body read error ends here and is only logged, leaving
                    // help_url unchanged.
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
