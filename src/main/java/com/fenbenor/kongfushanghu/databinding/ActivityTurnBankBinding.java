/*
 * Binds the activity_turn_bank layout's ten id-bearing views, including two edit fields, a button
 * and two rows, to public fields set once at construction. The static table tells mapBindings
 * which slot each id fills in an eleven-slot array, and the constructor casts each slot into its
 * field. With no layout variables or observed fields, invalidateAll, hasPendingBindings and
 * executeBindings only manage a single dirty bit. The inflate overloads and bind are how a caller
 * gets an instance, and bind refuses views from any other layout.
 */
package com.fenbenor.kongfushanghu.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityTurnBankBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each id its index in the array from mapBindings, from 1 to 10, and leaves index 0 for
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_turn_bank, 1);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.iv_turn_icon, 2);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_turn_bank, 3);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_turn_weihao, 4);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.et_turn_money, 5);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_turn_quanbu, 6);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.ll_turn_phone, 7);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.et_turn_code, 8);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.tv_turn_yanzheng, 9);
        sViewsWithIds.put(com.fenbenor.kongfushanghu.R.id.but_turn_queding, 10);
    }

    public final android.widget.Button butTurnQueding;
    public final android.widget.EditText etTurnCode;
    public final android.widget.EditText etTurnMoney;
    public final android.widget.ImageView ivTurnIcon;
    public final android.widget.LinearLayout llTurnBank;
    public final android.widget.LinearLayout llTurnPhone;
    private final android.widget.LinearLayout mboundView0;
    public final android.widget.TextView tvTurnBank;
    public final android.widget.TextView tvTurnQuanbu;
    public final android.widget.TextView tvTurnWeihao;
    public final android.widget.TextView tvTurnYanzheng;
    /**
     * Every bit is set at first; the constructor's invalidateAll leaves only bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityTurnBankBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Passes 0 observed local fields, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0);
        // 11 covers the root plus ten ids; for instance but_turn_queding was put at 10, so
        // bindings[10] becomes butTurnQueding.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.butTurnQueding = (android.widget.Button) bindings[10];
        this.etTurnCode = (android.widget.EditText) bindings[8];
        this.etTurnMoney = (android.widget.EditText) bindings[5];
        this.ivTurnIcon = (android.widget.ImageView) bindings[2];
        this.llTurnBank = (android.widget.LinearLayout) bindings[1];
        this.llTurnPhone = (android.widget.LinearLayout) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the "layout/activity_turn_bank_0" tag that bind matched on this root.
        this.mboundView0.setTag(null);
        this.tvTurnBank = (android.widget.TextView) bindings[3];
        this.tvTurnQuanbu = (android.widget.TextView) bindings[6];
        this.tvTurnWeihao = (android.widget.TextView) bindings[4];
        this.tvTurnYanzheng = (android.widget.TextView) bindings[9];
        // Ties the binding to its root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the one dirty bit under the lock before asking for a rebind, so hasPendingBindings
        // sees the change at once.
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings runs and zeroes the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No layout variables exist, so any id is rejected and false is returned.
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
        // Swaps the flags to zero under the lock; there are no expressions, so the copy is never
        // used.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    public static ActivityTurnBankBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTurnBankBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into the given parent, attaching only when attachToRoot is
        // true, and the binding it builds is cast here.
        return (ActivityTurnBankBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.fenbenor.kongfushanghu.R.layout.activity_turn_bank, root, attachToRoot, bindingComponent);
    }
    public static ActivityTurnBankBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTurnBankBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, then relies on bind to confirm that the view is
        // this layout.
        return bind(inflater.inflate(com.fenbenor.kongfushanghu.R.layout.activity_turn_bank, null, false), bindingComponent);
    }
    public static ActivityTurnBankBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityTurnBankBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A root without this layout's tag, such as one from another layout, causes a
        // RuntimeException that names the tag found.
        if (!"layout/activity_turn_bank_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTurnBankBinding(bindingComponent, view);
    }
}
