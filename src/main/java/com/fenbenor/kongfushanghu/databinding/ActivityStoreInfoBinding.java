/*
 * Wraps an inflated activity_store_info layout in an object whose public fields point directly at
 * its edit fields and its one text view, so callers need no repeated findViewById lookups. The
 * static id-to-slot table feeds mapBindings in the constructor, and the constructor splits the
 * returned array into the fields. The layout declares no variables and watches no fields, so the
 * dirty-flag cycle of invalidateAll, requestRebind and executeBindings only sets and clears a
 * flag. The static inflate and bind methods are the entry points, and every route ends in the
 * constructor.
 */
package com.fenbenor.kongfushanghu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityStoreInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ed_st_mendian, 1);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ed_st_fendian, 2);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ed_st_name, 3);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ed_st_phone, 4);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_st_dizhi, 5);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ed_st_xiangxi, 6);
    }

    public final android.widget.EditText edStFendian;
    public final android.widget.EditText edStMendian;
    public final android.widget.EditText edStName;
    public final android.widget.EditText edStPhone;
    public final android.widget.EditText edStXiangxi;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvStDizhi;

    /**
     * Starts with every bit set; the constructor's call to invalidateAll replaces this with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityStoreInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields, which matches onFieldChange having nothing
        // to handle.
        super(bindingComponent, root, 0);
        // The 7 is the root plus the six ids in sViewsWithIds; for example, ed_st_fendian was put
        // at 2, so bindings[2] becomes edStFendian.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.edStFendian = (android.widget.EditText) bindings[2];
        this.edStMendian = (android.widget.EditText) bindings[1];
        this.edStName = (android.widget.EditText) bindings[3];
        this.edStPhone = (android.widget.EditText) bindings[4];
        this.edStXiangxi = (android.widget.EditText) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the "layout/activity_store_info_0" tag that bind checked on this same root view.
        this.mboundView0.setTag(null);
        this.tvStDizhi = (android.widget.TextView) bindings[5];
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock, then asks for a rebind, which later runs
        // executeBindings.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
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

    /**
     * This layout has no variable ids, so every call reports false and nothing is stored.
     */
    public boolean setVariable(int variableId, Object variable)  {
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
        // Takes and clears the flags under the lock; with no binding expressions nothing more is
        // done, and hasPendingBindings then returns false.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityStoreInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityStoreInfoBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityStoreInfoBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fenbenor.kongfushanghu.R.layout.activity_store_info, root, attachToRoot, bindingComponent);
    }
    public static ActivityStoreInfoBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityStoreInfoBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then sends the view through bind so the
        // tag check still applies.
        return bind(inflater.inflate(com.fenbenor.kongfushanghu.R.layout.activity_store_info, null, false), bindingComponent);
    }
    public static ActivityStoreInfoBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityStoreInfoBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted; a view from any other layout, or
        // an untagged one, fails here.
        if (!"layout/activity_store_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStoreInfoBinding(bindingComponent, view);
    }
}
