package com.wevey.selector.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for com.wevey.selector.dialog's ChoiceDialog (library not served): the shop's action
// sheet (add, delete, orders, cancel); a tap on the blank area above is the other cancel.
public class ChoiceDialog extends BaseDialog {

    private final DialogInterface.OnChoiceClickListener<ChoiceDialog> listener;
    private final LinearLayout sheet;
    private final TextView add;
    private final TextView delete;
    private final TextView dingdan;

    private ChoiceDialog(Builder b) {
        super(b);
        listener = b.listener;
        sheet = sheet();
        sheet.setOnClickListener(this);
        add = row(sheet, "添加商品", 0);
        delete = row(sheet, "删除商品", 0);
        dingdan = row(sheet, "交易订单", 0);
        row(sheet, "取消", 8);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == add) {
            listener.clickAdd(this, v);
        } else if (v == delete) {
            listener.clickDelete(this, v);
        } else if (v == dingdan) {
            listener.clickDingdan(this, v);
        } else if (v == sheet) {
            listener.clickQuxiao1(this, v);
        } else {
            listener.clickQuxiao2(this, v);
        }
    }

    public static class Builder extends DialogBuilder<Builder> {

        private DialogInterface.OnChoiceClickListener<ChoiceDialog> listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setOnclickListener(DialogInterface.OnChoiceClickListener<ChoiceDialog> listener) {
            this.listener = listener;
            return this;
        }

        public ChoiceDialog build() {
            return new ChoiceDialog(this);
        }
    }
}
