/*
 * Shows the support phone number and service hours fetched from the server, and dials the number
 * on tap. The click handler reads the number from the text view at the moment of the tap, so it
 * uses whatever the reply last wrote there.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityContactKufuBinding;

import org.json.JSONObject;

/**
 * 联系客服：客服电话，点击拨打
 */
public class ContactKufuActivity extends BaseActivity<ActivityContactKufuBinding> {
    /**
     * Kept as a field because both the click handler and the reply callback use it.
     */
    private TextView tv_kufu_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_kufu);
        MyApplication.getAppManager().addActivity(this);
        setTitle("联系客服");
        tv_kufu_phone = findViewById(R.id.tv_kufu_phone);
        final TextView tv_kufu_time = findViewById(R.id.tv_kufu_time);
        tv_kufu_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the reply arrives the text is the layout's own; if it trims to empty, no
                // dialling happens. ACTION_DIAL only opens the dialer with the number filled in
                // and needs no call permission.
                String phone = tv_kufu_phone.getText().toString().trim();
                if (!phone.isEmpty()) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
        MeRequest.post(this, BaseUrl.KEFU_PHONE, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                JSONObject data = reply.optJSONObject("data");
                tv_kufu_phone.setText(data.optString("phone"));
                tv_kufu_time.setText(data.optString("time"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
