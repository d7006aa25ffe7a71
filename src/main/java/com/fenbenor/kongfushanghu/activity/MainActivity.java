package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.fragment.FlowingFragment;
import com.fenbenor.kongfushanghu.fragment.HomeFragment;
import com.fenbenor.kongfushanghu.fragment.ReceivablesFragment;
import com.fenbenor.kongfushanghu.fragment.MeFragment;

/**
 * 主界面：首页、收款、流水、我的四个标签，切换时隐藏和显示各自的 Fragment
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    private static final int[] TABS = {R.id.tab_home, R.id.tab_receivables, R.id.tab_flowing, R.id.tab_me};
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyApplication.getAppManager().addActivity(this);
        fragments.put(R.id.tab_home, new HomeFragment());
        fragments.put(R.id.tab_receivables, new ReceivablesFragment());
        fragments.put(R.id.tab_flowing, new FlowingFragment());
        fragments.put(R.id.tab_me, new MeFragment());
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        onClick(findViewById(R.id.tab_home));
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = fragments.get(v.getId());
        if (fragment == null || fragment == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.main_content, fragment);
        }
        transaction.commit();
        current = fragment;
        for (int tab : TABS) {
            ((TextView) findViewById(tab)).setTextColor(getResources().getColor(
                    tab == v.getId() ? R.color.bottomColor : R.color.colorQueren));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
