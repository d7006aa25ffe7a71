/*
 * Shows the notices list by placing TongzhiNewsFragment in fl_news under the 通知公告 title.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityNewsBinding;
import com.fenbenor.kongfushanghu.fragment.fragment.TongzhiNewsFragment;

/**
 * 通知公告
 */
public class NewsActivity extends BaseActivity<ActivityNewsBinding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        MyApplication.getAppManager().addActivity(this);
        setTitle("通知公告");
        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // it, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_news, new TongzhiNewsFragment())
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from the AppManager stack.
        MyApplication.getAppManager().finishActivity(this);
    }
}
