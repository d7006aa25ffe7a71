/*
 * Holds direct references to the six text views of the activity_successful layout, which are found
 * once when the binding is built. mapBindings uses the static id table to fill a seven-slot array,
 * and the constructor casts each slot into a field. No layout variables or observed fields exist,
 * so a rebind only reads and resets mDirtyFlags and changes no view. Callers get an instance
 * through inflate, which goes either through DataBindingUtil or through bind's tag check.
 */
package com.fenbenor.kongfushanghu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ActivitySuccessfulBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers for mapBindings: each id maps to the array index its view will land in, and
     * index 0 stays free for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_succes_shiji, 1);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_succes_pinpai, 2);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_succes_qishu, 3);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_succes_shangjiage, 4);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_succes_shouxufei, 5);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_succes_chengdanfang, 6);
    }

    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvSuccesChengdanfang;
    public final android.widget.TextView tvSuccesPinpai;
    public final android.widget.TextView tvSuccesQishu;
    public final android.widget.TextView tvSuccesShangjiage;
    public final android.widget.TextView tvSuccesShiji;
    public final android.widget.TextView tvSuccesShouxufei;
    /**
     * All bits are set at first; invalidateAll in the constructor narrows them to the one bit this
     * binding uses.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySuccessfulBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The seven slots are the root at 0 plus the six ids above; for example, tv_succes_shiji
        // was put at 1, so bindings[1] becomes tvSuccesShiji.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag that bind matched on the root, since the root is the view at slot
        // 0.
        this.mboundView0.setTag(null);
        this.tvSuccesChengdanfang = (android.widget.TextView) bindings[6];
        this.tvSuccesPinpai = (android.widget.TextView) bindings[2];
        this.tvSuccesQishu = (android.widget.TextView) bindings[3];
        this.tvSuccesShangjiage = (android.widget.TextView) bindings[4];
        this.tvSuccesShiji = (android.widget.TextView) bindings[1];
        this.tvSuccesShouxufei = (android.widget.TextView) bindings[5];
        // Attaches this binding to the root view so it can be looked up again from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Marks a rebind as due by setting bit 0 under the lock before asking for one.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from construction until executeBindings clears the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No layout variables exist here, so any variable id is refused by returning false.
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
        // Copies and resets the flags while holding the lock; nothing reads the copy, because the
        // layout binds no data.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivitySuccessfulBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySuccessfulBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout into the given parent and return its binding,
        // which is then cast to this type.
        return (ActivitySuccessfulBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fenbenor.kongfushanghu.R.layout.activity_successful, root, attachToRoot, bindingComponent);
    }
    public static ActivitySuccessfulBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySuccessfulBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout parameters from a container are not applied, then
        // binds the result.
        return bind(inflater.inflate(com.fenbenor.kongfushanghu.R.layout.activity_successful, null, false), bindingComponent);
    }
    public static ActivitySuccessfulBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySuccessfulBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker, for example the root of a
        // different layout passed in by mistake.
        if (!"layout/activity_successful_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySuccessfulBinding(bindingComponent, view);
    }
}
