/*
 * Shows the store's certification status and links to two agreement screens. The status request
 * fills the store name and status text from the reply's data. One row opens the mobile-payment
 * agreement with the extra shoudan_xieyi set to "2"; the other opens the online-bank agreement.
 * The click handlers are set straight away, so both links work whether or not the status reply has
 * arrived.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.WangshangAgreeActivity;
import com.fenbenor.kongfushanghu.activity.homepage.yulibao.YidongAgreeActivity;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.base.BaseUrl;
import com.fenbenor.kongfushanghu.databinding.ActivityRealAuthenBinding;

import org.json.JSONObject;

/**
 * 认证中心：门店的认证状态，以及移动支付协议和网商银行协议的入口
 */
public class AuthenCenterActivity extends BaseActivity<ActivityRealAuthenBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_authen);
        MyApplication.getAppManager().addActivity(this);
        setTitle("认证中心");
        final TextView tv_authen_store = findViewById(R.id.tv_authen_store);
        final TextView tv_authen_zhuangtai = findViewById(R.id.tv_authen_zhuangtai);
        MeRequest.post(this, BaseUrl.RENZHENG_QUERY, new MeRequest.OnReply() {
            @Override
            public void onReply(JSONObject reply) {
                // A missing store_name or status_desc leaves its view empty rather than failing,
                // because optString returns an empty string.
                JSONObject data = reply.optJSONObject("data");
                tv_authen_store.setText(data.optString("store_name"));
                tv_authen_zhuangtai.setText(data.optString("status_desc"));
            }
        });
        // Both rows use plain startActivity, so no result comes back and the status is not
        // requested again after an agreement has been viewed.
        findViewById(R.id.ll_authen_yidong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AuthenCenterActivity.this, YidongAgreeActivity.class);
                intent.putExtra("shoudan_xieyi", "2");
                startActivity(intent);
            }
        });
        findViewById(R.id.ll_authen_wangshang).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AuthenCenterActivity.this, WangshangAgreeActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
