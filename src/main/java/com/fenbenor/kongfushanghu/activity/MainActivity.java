/*
 * Hosts the four main tabs. onCreate fills the inherited fragments map with one fragment per tab
 * id. setTabs then receives the container id followed by the tab ids, home first.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseTabActivity;
import com.fenbenor.kongfushanghu.fragment.FlowingFragment;
import com.fenbenor.kongfushanghu.fragment.HomeFragment;
import com.fenbenor.kongfushanghu.fragment.MeFragment;
import com.fenbenor.kongfushanghu.fragment.ReceivablesFragment;

/**
 * 主界面：首页、收款、流水、我的四个标签，切换时隐藏和显示各自的 Fragment
 */
public class MainActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getAppManager().addActivity(this);
        // Each key is the same tab id passed to setTabs, so every tab has a fragment.
        fragments.put(R.id.tab_home, new HomeFragment());
        fragments.put(R.id.tab_receivables, new ReceivablesFragment());
        fragments.put(R.id.tab_flowing, new FlowingFragment());
        fragments.put(R.id.tab_me, new MeFragment());
        setTabs(R.id.main_content, R.id.tab_home, R.id.tab_receivables, R.id.tab_flowing, R.id.tab_me);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the AppManager stack when destroyed.
        MyApplication.getAppManager().finishActivity(this);
    }
}
