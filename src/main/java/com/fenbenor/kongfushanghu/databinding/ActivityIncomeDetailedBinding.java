/*
 * Holds typed references to the views of the activity_income_detailed layout: a LinearLayout root
 * holding three LinearLayouts, two TextViews, a SmartRefreshLayout and a ListView. The static
 * inflate or bind methods reach the constructor, which uses mapBindings to fill an 8-slot array by
 * view id and casts each slot into a field. One dirty-flag word under the instance lock tracks
 * rebinds. With no variables accepted and no view writes in executeBindings, a rebind just clears
 * it.
 */
package com.fenbenor.kongfushanghu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityIncomeDetailedBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to a slot of the mapBindings array; slot 0 is the root, so these seven take
     * slots 1 to 7.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_income_start_time, 1);
        sViewsWithIds.put(R.id.tv_income_start, 2);
        sViewsWithIds.put(R.id.ll_income_end_time, 3);
        sViewsWithIds.put(R.id.tv_income_end, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
        sViewsWithIds.put(R.id.listview_income_detailed, 6);
        sViewsWithIds.put(R.id.ll_income_prompt, 7);
    }

    public final ListView listviewIncomeDetailed;
    public final LinearLayout llIncomeEndTime;
    public final LinearLayout llIncomePrompt;
    public final LinearLayout llIncomeStartTime;
    private final LinearLayout mboundView0;
    public final SmartRefreshLayout refreshLayout;
    public final TextView tvIncomeEnd;
    public final TextView tvIncomeStart;
    /**
     * Every bit stays set until the constructor's invalidateAll sets the word to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public ActivityIncomeDetailedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots are the root plus seven ids. For example, R.id.refreshLayout maps to 5, so
        // bindings[5] is cast to SmartRefreshLayout, and R.id.listview_income_detailed maps to 6,
        // giving the ListView.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.listviewIncomeDetailed = (ListView) bindings[6];
        this.llIncomeEndTime = (LinearLayout) bindings[3];
        this.llIncomePrompt = (LinearLayout) bindings[7];
        this.llIncomeStartTime = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout tag after mapping, so bind on this root would then throw.
        this.mboundView0.setTag(null);
        this.refreshLayout = (SmartRefreshLayout) bindings[5];
        this.tvIncomeEnd = (TextView) bindings[4];
        this.tvIncomeStart = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // hasPendingBindings stays true until executeBindings runs and zeroes the flags.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityIncomeDetailedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes the parent and attachToRoot through to DataBindingUtil together with the given
     * component.
     */
    public static ActivityIncomeDetailedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityIncomeDetailedBinding)DataBindingUtil.<ActivityIncomeDetailedBinding>inflate(inflater, R.layout.activity_income_detailed, root, attachToRoot, bindingComponent);
    }
    public static ActivityIncomeDetailedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIncomeDetailedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_income_detailed, null, false), bindingComponent);
    }
    public static ActivityIncomeDetailedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityIncomeDetailedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the tag "layout/activity_income_detailed_0" is accepted; any other tag, or a
        // missing one, throws a RuntimeException showing the tag found.
        if (!"layout/activity_income_detailed_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityIncomeDetailedBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
