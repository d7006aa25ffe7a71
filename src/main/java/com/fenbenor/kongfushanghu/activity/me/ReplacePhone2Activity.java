/*
 * Sets its layout and title and registers itself with the application's activity manager; it sends
 * no requests.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.os.Bundle;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityReplacePhone2Binding;

/**
 * 更换手机号
 */
public class ReplacePhone2Activity extends BaseActivity<ActivityReplacePhone2Binding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_replace_phone2);
        MyApplication.getAppManager().addActivity(this);
        setTitle("更换手机号");
    }

    /**
     * Pairs with the addActivity call in onCreate, as every screen in this package does.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
