/*
 * Switches among fragments with tab views. Subclasses fill fragments, keyed by each tab view's id,
 * and then call setTabs. A click hides the current fragment, then either shows the chosen one or,
 * the first time, adds it to the content container. Each fragment is therefore added once and only
 * hidden or shown afterwards.
 */
package com.fenbenor.kongfushanghu.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;

/**
 * 标签页：每个标签对应一个 Fragment，切换时隐藏当前的、显示选中的
 */
public class BaseTabActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Keyed by tab view id. A tab with no entry does nothing when clicked.
     */
    protected final SparseArray<Fragment> fragments = new SparseArray<>();
    private int[] tabs;
    private int content;
    private Fragment current;

    /**
     * 放好 fragments 后调用：content 是放 Fragment 的容器，显示第一个标签
     */
    protected void setTabs(int content, int... tabs) {
        this.content = content;
        this.tabs = tabs;
        for (int tab : tabs) {
            findViewById(tab).setOnClickListener(this);
        }
        // tabs must not be empty; the first tab is selected by calling onClick directly.
        onClick(findViewById(tabs[0]));
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = fragments.get(v.getId());
        // Clicking the tab already shown returns early, so no empty transaction is committed.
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
            transaction.add(content, fragment);
        }
        transaction.commit();
        current = fragment;
        // Runs only after a real switch. Every tab view must be a TextView: the chosen one gets
        // bottomColor and the rest get colorQueren.
        for (int tab : tabs) {
            ((TextView) findViewById(tab)).setTextColor(getResources().getColor(
                    tab == v.getId() ? R.color.bottomColor : R.color.colorQueren));
        }
    }
}
