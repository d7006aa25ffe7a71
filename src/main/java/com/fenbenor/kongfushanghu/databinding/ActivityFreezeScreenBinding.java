/*
 * Holds typed references to the views of the activity_freeze_screen layout: a LinearLayout root
 * with six TextViews and two Buttons. The static inflate or bind entry points lead to the
 * constructor, which collects the views by id into a 9-slot array with mapBindings and casts each
 * slot to its field. State is one dirty-flag word guarded by the instance lock. executeBindings
 * only clears it and setVariable accepts nothing, so the binding never writes to its views.
 */
package com.fenbenor.kongfushanghu.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;

public class ActivityFreezeScreenBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The ids from freeze_screen_start through freeze_screen_sure take slots 1 to 8, leaving slot
     * 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.freeze_screen_start, 1);
        sViewsWithIds.put(R.id.freeze_screen_end, 2);
        sViewsWithIds.put(R.id.freeze_screen_total, 3);
        sViewsWithIds.put(R.id.freeze_screen_dongjiezhong, 4);
        sViewsWithIds.put(R.id.freeze_screen_yichexiao, 5);
        sViewsWithIds.put(R.id.freeze_screen_yijiedong, 6);
        sViewsWithIds.put(R.id.freeze_screen_reset, 7);
        sViewsWithIds.put(R.id.freeze_screen_sure, 8);
    }

    public final TextView freezeScreenDongjiezhong;
    public final TextView freezeScreenEnd;
    public final Button freezeScreenReset;
    public final TextView freezeScreenStart;
    public final Button freezeScreenSure;
    public final TextView freezeScreenTotal;
    public final TextView freezeScreenYichexiao;
    public final TextView freezeScreenYijiedong;
    private final LinearLayout mboundView0;
    /**
     * -1L sets every bit; the constructor's invalidateAll narrows it to 0x1L.
     */
    private long mDirtyFlags = -1L;

    public ActivityFreezeScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots are the root plus eight ids. For example, freeze_screen_reset maps to 7 and
        // freeze_screen_sure to 8, so bindings[7] and bindings[8] are cast to Button, while slots
        // 1 to 6 become TextViews.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.freezeScreenDongjiezhong = (TextView) bindings[4];
        this.freezeScreenEnd = (TextView) bindings[2];
        this.freezeScreenReset = (Button) bindings[7];
        this.freezeScreenStart = (TextView) bindings[1];
        this.freezeScreenSure = (Button) bindings[8];
        this.freezeScreenTotal = (TextView) bindings[3];
        this.freezeScreenYichexiao = (TextView) bindings[5];
        this.freezeScreenYijiedong = (TextView) bindings[6];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's tag once mapping is done, so bind would reject this root afterwards.
        this.mboundView0.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any flag bit is set, that is, after invalidateAll and before executeBindings.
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
    public static ActivityFreezeScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreezeScreenBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFreezeScreenBinding)DataBindingUtil.<ActivityFreezeScreenBinding>inflate(inflater, R.layout.activity_freeze_screen, root, attachToRoot, bindingComponent);
    }
    public static ActivityFreezeScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates detached and with no parent, then runs the tag check in bind.
     */
    public static ActivityFreezeScreenBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_freeze_screen, null, false), bindingComponent);
    }
    public static ActivityFreezeScreenBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreezeScreenBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing tag, or one other than "layout/activity_freeze_screen_0", throws a
        // RuntimeException with the found tag in its message.
        if (!"layout/activity_freeze_screen_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreezeScreenBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
