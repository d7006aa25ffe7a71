/*
 * Filter popup with two radio groups whose buttons carry string codes as tags. The constructor
 * checks the buttons matching the given codes. Confirm broadcasts the tags of the checked buttons
 * and then closes the popup.
 */
package com.fenbenor.kongfushanghu.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenbenor.kongfushanghu.R;

/**
 * 流水的类型弹窗：支付方式 (全部为 10001) 和交易状态 (全部为 101)，确定后以广播 type_receiver_s
 * (fangshi_receiver_s, zhangtai_receiver_s) 交给流水界面
 */
public class TypePopwindow extends PopupWindow {
    private Activity activity;
    private RadioGroup rg_type_fangshi, rg_type_zhangtai;

    public TypePopwindow(Activity activity, String fangshi, String zhangtai) {
        super(View.inflate(activity, R.layout.popup_type, null), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        View view = getContentView();
        rg_type_fangshi = view.findViewById(R.id.rg_type_fangshi);
        rg_type_zhangtai = view.findViewById(R.id.rg_type_zhangtai);
        // An empty or null value falls back to the group's default code before matching.
        check(rg_type_fangshi, TextUtils.isEmpty(fangshi) ? "10001" : fangshi);
        check(rg_type_zhangtai, TextUtils.isEmpty(zhangtai) ? "101" : zhangtai);
        view.findViewById(R.id.bt_type_queding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("type_receiver_s");
                // The broadcast is limited to this app's own package, and TypePopwindow.this
                // reaches the popup's fields from inside the anonymous listener.
                intent.setPackage(TypePopwindow.this.activity.getPackageName());
                intent.putExtra("fangshi_receiver_s", checked(rg_type_fangshi));
                intent.putExtra("zhangtai_receiver_s", checked(rg_type_zhangtai));
                TypePopwindow.this.activity.sendBroadcast(intent);
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }

    public void showPopupWindow(View parent) {
        showAsDropDown(parent);
    }

    /** 选中 tag 为 value 的一项 */
    private static void check(RadioGroup group, String value) {
        // Only direct children are searched. If several buttons match, each one is checked in
        // turn, and the RadioGroup keeps the last of them.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Matching uses equals on the tag, so a button without a tag never matches.
            if (child instanceof RadioButton && value.equals(child.getTag())) {
                ((RadioButton) child).setChecked(true);
            }
        }
    }

    private static String checked(RadioGroup group) {
        // The checked id leads back to its button, whose tag must be a String for this cast to
        // work.
        return (String) group.findViewById(group.getCheckedRadioButtonId()).getTag();
    }
}
