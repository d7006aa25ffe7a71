/*
 * Hosts the frozen-funds tabs along with the screen and search entries. onCreate keys one fragment
 * to each tab id in the inherited fragments map and then hands those ids and the container to
 * setTabs. onClick handles the back, screen and search views itself and passes clicks on any other
 * view to BaseTabActivity.onClick.
 */
package com.fenbenor.kongfushanghu.activity.homepage.freeze;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseTabActivity;
import com.fenbenor.kongfushanghu.fragment.freezefragment.FreezeFinishFragment;
import com.fenbenor.kongfushanghu.fragment.freezefragment.FreezeMoneyFragment;

/**
 * 资金冻结：冻结收款、已完成两个标签；筛选和搜索进入各自的界面
 */
public class FreezeActivity extends BaseTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freeze);
        MyApplication.getAppManager().addActivity(this);
        // Keys here must be the same ids later passed to setTabs, with R.id.freeze_content as the
        // container.
        fragments.put(R.id.tab_freeze_money, new FreezeMoneyFragment());
        fragments.put(R.id.tab_freeze_finish, new FreezeFinishFragment());
        findViewById(R.id.ll_freeze_back).setOnClickListener(this);
        findViewById(R.id.tv_freeze_screen).setOnClickListener(this);
        findViewById(R.id.tv_freeze_search).setOnClickListener(this);
        setTabs(R.id.freeze_content, R.id.tab_freeze_money, R.id.tab_freeze_finish);
    }

    @Override
    public void onClick(View v) {
        // The three ids handled here return early and never reach super.onClick; any other id,
        // such as a tab, falls through to it.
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
        super.onClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
