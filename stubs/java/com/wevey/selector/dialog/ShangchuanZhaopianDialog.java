package com.wevey.selector.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for com.wevey.selector.dialog's ShangchuanZhaopianDialog (library not served): the
// photo source sheet (camera, album, cancel).
public class ShangchuanZhaopianDialog extends BaseDialog {

    private final DialogInterface.OnShangchuanZhaopianClickListener<ShangchuanZhaopianDialog> listener;
    private final TextView paizhao;
    private final TextView xiangce;

    private ShangchuanZhaopianDialog(Builder b) {
        super(b);
        listener = b.listener;
        LinearLayout sheet = sheet();
        paizhao = row(sheet, "拍照", 0);
        xiangce = row(sheet, "从相册选择", 0);
        row(sheet, "取消", 8);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == paizhao) {
            listener.clickPaizhaoButton(this, v);
        } else if (v == xiangce) {
            listener.clickXiangceButton(this, v);
        } else {
            listener.clickQuxiaoButton(this, v);
        }
    }

    public static class Builder extends DialogBuilder<Builder> {

        private DialogInterface.OnShangchuanZhaopianClickListener<ShangchuanZhaopianDialog> listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setOnclickListener(
                DialogInterface.OnShangchuanZhaopianClickListener<ShangchuanZhaopianDialog> listener) {
            this.listener = listener;
            return this;
        }

        public ShangchuanZhaopianDialog build() {
            return new ShangchuanZhaopianDialog(this);
        }
    }
}
