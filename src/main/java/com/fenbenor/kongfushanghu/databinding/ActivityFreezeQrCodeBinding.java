/*
 * Holds typed references to the views of the activity_freeze_qr_code layout: a FrameLayout root
 * holding two LinearLayouts, three TextViews and one ImageView. Creation runs through the static
 * inflate or bind methods into the constructor, which fills a 7-slot array via mapBindings and
 * casts each slot into its field. A dirty-flag word under the instance lock is the only state.
 * With no variables and no view writes in executeBindings, a rebind just clears it.
 */
package com.fenbenor.kongfushanghu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;

public class ActivityFreezeQrCodeBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 of the mapBindings array is the root, so these six ids take slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_code, 1);
        sViewsWithIds.put(R.id.ll_code_back, 2);
        sViewsWithIds.put(R.id.tv_freeze_mingcheng, 3);
        sViewsWithIds.put(R.id.tv_code_name, 4);
        sViewsWithIds.put(R.id.iv_freeze_code, 5);
        sViewsWithIds.put(R.id.tv_freeze_money, 6);
    }

    public final ImageView ivFreezeCode;
    public final LinearLayout llCode;
    public final LinearLayout llCodeBack;
    private final FrameLayout mboundView0;
    public final TextView tvCodeName;
    public final TextView tvFreezeMingcheng;
    public final TextView tvFreezeMoney;
    /**
     * All bits are set at first; invalidateAll in the constructor replaces this with 0x1L.
     */
    private long mDirtyFlags = -1L;

    public ActivityFreezeQrCodeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots are the root plus six ids. For example, R.id.iv_freeze_code maps to 5, so
        // bindings[5] becomes the ImageView ivFreezeCode.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.ivFreezeCode = (ImageView) bindings[5];
        this.llCode = (LinearLayout) bindings[1];
        this.llCodeBack = (LinearLayout) bindings[2];
        this.mboundView0 = (FrameLayout) bindings[0];
        // Removes the layout tag from the root, so a second bind on this root fails the tag check.
        this.mboundView0.setTag(null);
        this.tvCodeName = (TextView) bindings[4];
        this.tvFreezeMingcheng = (TextView) bindings[3];
        this.tvFreezeMoney = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Leaves hasPendingBindings true until executeBindings clears the flags.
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
    public static ActivityFreezeQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Hands the parent and attachToRoot to DataBindingUtil, which attaches the inflated root to
     * the parent when attachToRoot is true.
     */
    public static ActivityFreezeQrCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFreezeQrCodeBinding)DataBindingUtil.<ActivityFreezeQrCodeBinding>inflate(inflater, R.layout.activity_freeze_qr_code, root, attachToRoot, bindingComponent);
    }
    public static ActivityFreezeQrCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreezeQrCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_freeze_qr_code, null, false), bindingComponent);
    }
    public static ActivityFreezeQrCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreezeQrCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_freeze_qr_code_0"; otherwise a
        // RuntimeException naming the tag found is thrown.
        if (!"layout/activity_freeze_qr_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreezeQrCodeBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
