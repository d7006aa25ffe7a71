/*
 * Holds typed references to the views of the activity_freeze_detail layout: a ScrollView root with
 * one ImageView, ten TextViews, a LinearLayout and two Buttons. The static inflate and bind
 * methods produce or check the root, then the constructor gathers the views by id into a 15-slot
 * array via mapBindings and casts each slot into its field. Rebind state is a single dirty-flag
 * word guarded by the instance lock. No variable is accepted and executeBindings writes to no
 * view, so a rebind only clears that word.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;

public class ActivityFreezeDetailBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the mapBindings array; slot 0 is the root, so the fourteen
     * ids fill slots 1 to 14.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_freeze_detail_pic, 1);
        sViewsWithIds.put(R.id.iv_freeze_detail_name, 2);
        sViewsWithIds.put(R.id.iv_freeze_detail_zheng, 3);
        sViewsWithIds.put(R.id.iv_freeze_detail_phone, 4);
        sViewsWithIds.put(R.id.iv_freeze_detail_title, 5);
        sViewsWithIds.put(R.id.iv_freeze_detail_money, 6);
        sViewsWithIds.put(R.id.iv_freeze_detail_time, 7);
        sViewsWithIds.put(R.id.iv_freeze_detail_ordernumber, 8);
        sViewsWithIds.put(R.id.iv_freeze_detail_state, 9);
        sViewsWithIds.put(R.id.hello, 10);
        sViewsWithIds.put(R.id.iv_freeze_detail_message, 11);
        sViewsWithIds.put(R.id.lt_freeze_detail, 12);
        sViewsWithIds.put(R.id.bt_freeze_chexiao, 13);
        sViewsWithIds.put(R.id.bt_freeze_jiedong, 14);
    }

    public final Button btFreezeChexiao;
    public final Button btFreezeJiedong;
    public final TextView hello;
    public final TextView ivFreezeDetailMessage;
    public final TextView ivFreezeDetailMoney;
    public final TextView ivFreezeDetailName;
    public final TextView ivFreezeDetailOrdernumber;
    public final TextView ivFreezeDetailPhone;
    public final ImageView ivFreezeDetailPic;
    public final TextView ivFreezeDetailState;
    public final TextView ivFreezeDetailTime;
    public final TextView ivFreezeDetailTitle;
    public final TextView ivFreezeDetailZheng;
    public final LinearLayout ltFreezeDetail;
    private final ScrollView mboundView0;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1L, and any
     * non-zero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ActivityFreezeDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 15 is the root slot plus the fourteen ids. For example, R.id.bt_freeze_chexiao maps to
        // 13, so bindings[13] is cast to Button and stored in btFreezeChexiao; a view of another
        // type in that slot would throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.btFreezeChexiao = (Button) bindings[13];
        this.btFreezeJiedong = (Button) bindings[14];
        this.hello = (TextView) bindings[10];
        this.ivFreezeDetailMessage = (TextView) bindings[11];
        this.ivFreezeDetailMoney = (TextView) bindings[6];
        this.ivFreezeDetailName = (TextView) bindings[2];
        this.ivFreezeDetailOrdernumber = (TextView) bindings[8];
        this.ivFreezeDetailPhone = (TextView) bindings[4];
        this.ivFreezeDetailPic = (ImageView) bindings[1];
        this.ivFreezeDetailState = (TextView) bindings[9];
        this.ivFreezeDetailTime = (TextView) bindings[7];
        this.ivFreezeDetailTitle = (TextView) bindings[5];
        this.ivFreezeDetailZheng = (TextView) bindings[3];
        this.ltFreezeDetail = (LinearLayout) bindings[12];
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's plain tag after mapping, so passing this same root to bind again would
        // fail its tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so hasPendingBindings reports true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same lock guards the read in hasPendingBindings and the read-and-clear in
        // executeBindings, so none of the three sees a half-done update.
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
    public static ActivityFreezeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreezeDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFreezeDetailBinding)DataBindingUtil.<ActivityFreezeDetailBinding>inflate(inflater, R.layout.activity_freeze_detail, root, attachToRoot, bindingComponent);
    }
    public static ActivityFreezeDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then passes the new root through bind's tag
     * check before building the binding.
     */
    public static ActivityFreezeDetailBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_freeze_detail, null, false), bindingComponent);
    }
    public static ActivityFreezeDetailBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFreezeDetailBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any tag other than "layout/activity_freeze_detail_0", including none, ends in a
        // RuntimeException whose message shows the tag found, or "null" when it is absent.
        if (!"layout/activity_freeze_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFreezeDetailBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
