/*
 * Gives typed access to the twenty-two id-bearing views of the activity_transaction_bill layout,
 * from filter rows and icons to a ListView, a RecyclerView and a DropDownMenuView. The static
 * table assigns each id a slot, mapBindings walks the inflated tree once to fill a
 * twenty-three-slot array, and the constructor casts each slot into its field. The root here is a
 * FrameLayout, held privately in mboundView0. The layout binds no variables or observed fields, so
 * the dirty-flag cycle only records and clears that a rebind was asked for. Callers build
 * instances through the static inflate and bind methods, and both paths reach the constructor.
 */
package com.fenbenor.kongfushanghu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityTransactionBillBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; the slot order follows the order the ids were put
     * here, not the order the fields are declared.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 22 are used, so the array needs 23 entries once the root at slot 0 is
        // counted.
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_tran_prompt, 1);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.recyclerview, 2);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.dropDownMenu, 3);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.view_top, 4);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_de_time, 5);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_de_time, 6);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.iv_de_time, 7);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_de_type, 8);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_de_type, 9);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.iv_de_type, 10);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_list, 11);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.listview, 12);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_shouyi, 13);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_tran_whole, 14);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.iv_tran_whole, 15);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_tran_ru, 16);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.iv_tran_ru, 17);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_tran_chu, 18);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.iv_tran_chu, 19);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_tran_shouyi, 20);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.iv_tran_shouyi, 21);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_hide2, 22);
    }

    /**
     * The custom menu view is cast from its own class, so the layout must declare that exact class
     * at this id or the cast in the constructor fails.
     */
    public final com.fenbenor.kongfushanghu.view.DropDownMenuView dropDownMenu;
    public final android.widget.ImageView ivDeTime;
    public final android.widget.ImageView ivDeType;
    public final android.widget.ImageView ivTranChu;
    public final android.widget.ImageView ivTranRu;
    public final android.widget.ImageView ivTranShouyi;
    public final android.widget.ImageView ivTranWhole;
    public final android.widget.ListView listview;
    public final android.widget.LinearLayout llDeTime;
    public final android.widget.LinearLayout llDeType;
    public final android.widget.LinearLayout llList;
    public final android.widget.LinearLayout llShouyi;
    public final android.widget.LinearLayout llTranChu;
    public final android.widget.LinearLayout llTranPrompt;
    public final android.widget.LinearLayout llTranRu;
    public final android.widget.LinearLayout llTranShouyi;
    public final android.widget.LinearLayout llTranWhole;
    /**
     * Kept private because the root is reached through getRoot rather than a public field.
     */
    private final android.widget.FrameLayout mboundView0;
    public final android.widget.TextView tvDeTime;
    public final android.widget.TextView tvDeType;
    public final android.widget.TextView tvHide2;
    /**
     * Typed from the support library, so the layout must use that RecyclerView class for the cast
     * to succeed.
     */
    public final android.support.v7.widget.RecyclerView recyclerview;
    public final android.widget.LinearLayout viewTop;
    /**
     * Begins with all bits set; the constructor's invalidateAll then leaves only bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTransactionBillBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 23 is the root plus the 22 ids; a worked case: dropDownMenu was put at 3, so bindings[3]
        // is cast to DropDownMenuView.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        // Fields are assigned in alphabetical order, while each index comes from the table above,
        // so changing the table means changing these indexes to match.
        this.dropDownMenu = (com.fenbenor.kongfushanghu.view.DropDownMenuView) bindings[3];
        this.ivDeTime = (android.widget.ImageView) bindings[7];
        this.ivDeType = (android.widget.ImageView) bindings[10];
        this.ivTranChu = (android.widget.ImageView) bindings[19];
        this.ivTranRu = (android.widget.ImageView) bindings[17];
        this.ivTranShouyi = (android.widget.ImageView) bindings[21];
        this.ivTranWhole = (android.widget.ImageView) bindings[15];
        this.listview = (android.widget.ListView) bindings[12];
        this.llDeTime = (android.widget.LinearLayout) bindings[5];
        this.llDeType = (android.widget.LinearLayout) bindings[8];
        this.llList = (android.widget.LinearLayout) bindings[11];
        this.llShouyi = (android.widget.LinearLayout) bindings[13];
        this.llTranChu = (android.widget.LinearLayout) bindings[18];
        this.llTranPrompt = (android.widget.LinearLayout) bindings[1];
        this.llTranRu = (android.widget.LinearLayout) bindings[16];
        this.llTranShouyi = (android.widget.LinearLayout) bindings[20];
        this.llTranWhole = (android.widget.LinearLayout) bindings[14];
        // Slot 0 is always the root passed in, here a FrameLayout, so changing the layout's root
        // type would break this cast.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Removes the "layout/activity_transaction_bill_0" marker from the root now that bind has
        // checked it.
        this.mboundView0.setTag(null);
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[2];
        this.tvDeTime = (android.widget.TextView) bindings[6];
        this.tvDeType = (android.widget.TextView) bindings[9];
        this.tvHide2 = (android.widget.TextView) bindings[22];
        this.viewTop = (android.widget.LinearLayout) bindings[4];
        // Records this binding on the root view so DataBindingUtil can return it for that view
        // later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets bit 0 under the object lock so hasPendingBindings sees it, then asks for
        // executeBindings to be run.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock keeps this read consistent with executeBindings, which clears the flags under
        // the same lock.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout declares no variables, so no id is recognised and the result is always false.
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
        // Reads and zeroes the flags in one locked step; the copy goes unused since no view
        // depends on data.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityTransactionBillBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTransactionBillBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which may attach the view to root when attachToRoot is
        // true, and returns the binding it builds.
        return (ActivityTransactionBillBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fenbenor.kongfushanghu.R.layout.activity_transaction_bill, root, attachToRoot, bindingComponent);
    }
    public static ActivityTransactionBillBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTransactionBillBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Uses the plain LayoutInflater with a null parent, so the view is never attached, then
        // lets bind check it.
        return bind(inflater.inflate(com.fenbenor.kongfushanghu.R.layout.activity_transaction_bill, null, false), bindingComponent);
    }
    public static ActivityTransactionBillBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTransactionBillBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout's marker tag; otherwise a RuntimeException names
        // the tag that was found.
        if (!"layout/activity_transaction_bill_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTransactionBillBinding(bindingComponent, view);
    }
}
