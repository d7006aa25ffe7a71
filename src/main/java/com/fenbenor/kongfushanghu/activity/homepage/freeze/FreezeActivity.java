package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.fragment.freezefragment.FreezeFinishFragment;
import com.fenbenor.kongfushanghu.fragment.freezefragment.FreezeMoneyFragment;

/**
 * 资金冻结：冻结收款、已完成两个标签；筛选和搜索进入各自的界面
 */
public class FreezeActivity extends FragmentActivity implements View.OnClickListener {
    private static final int[] TABS = {R.id.tab_freeze_money, R.id.tab_freeze_finish};
    private final SparseArray<Fragment> fragments = new SparseArray<>();
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze);
        MyApplication.getAppManager().addActivity(this);
        fragments.put(R.id.tab_freeze_money, new FreezeMoneyFragment());
        fragments.put(R.id.tab_freeze_finish, new FreezeFinishFragment());
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        findViewById(R.id.ll_freeze_back).setOnClickListener(this);
        findViewById(R.id.tv_freeze_screen).setOnClickListener(this);
        findViewById(R.id.tv_freeze_search).setOnClickListener(this);
        onClick(findViewById(R.id.tab_freeze_money));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_freeze_back:
                finish();
                return;
            case R.id.tv_freeze_screen:
                startActivity(new Intent(this, FreezeScreenActivity.class));
                return;
            case R.id.tv_freeze_search:
                startActivity(new Intent(this, FreezeSearchActivity.class));
                return;
        }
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
            transaction.add(R.id.freeze_content, fragment);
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
