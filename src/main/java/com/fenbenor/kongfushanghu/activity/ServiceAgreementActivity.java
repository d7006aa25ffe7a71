/*
 * Shows the service-agreement page under the title "服务协议", with no logic beyond adding itself to
 * the app manager on create.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityServiceAgreementBinding;

public class ServiceAgreementActivity extends BaseActivity<ActivityServiceAgreementBinding> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        MyApplication.getAppManager().addActivity(this);
        setTitle("服务协议");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
