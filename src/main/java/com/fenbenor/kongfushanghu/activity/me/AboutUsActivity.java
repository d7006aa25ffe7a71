/*
 * Shows the app's name, version and description, fetched from the server. The three text views are
 * looked up before the request, so the reply callback fills them straight from the reply's data
 * object, with 版本 put in front of the version.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.os.Bundle;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityAboutUsBinding;

import org.json.JSONObject;

/**
 * 关于我们：应用的名称、版本和介绍
 */
public class AboutUsActivity extends BaseActivity<ActivityAboutUsBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        MyApplication.getAppManager().addActivity(this);
        setTitle("关于我们");
        final TextView tv_about_name = findViewById(R.id.tv_about_name);
        final TextView tv_about_version = findViewById(R.id.tv_about_version);
        final TextView tv_about_content = findViewById(R.id.tv_about_content);
        MeRequest.post(this, BaseUrl.APP_INFO, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                // Keys missing from data give empty text, because optString falls back to an empty
                // string.
                JSONObject data = reply.optJSONObject("data");
                tv_about_name.setText(data.optString("name"));
                tv_about_version.setText("版本 " + data.optString("version"));
                tv_about_content.setText(data.optString("content"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
