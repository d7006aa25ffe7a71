package com.wevey.selector.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for com.wevey.selector.dialog's NormalAlert2Dialog (library not served): a message
// over two buttons.
public class NormalAlert2Dialog extends BaseDialog {

    private final DialogInterface.OnLeftAndRightClickListener<NormalAlert2Dialog> listener;
    private final TextView left;

    private NormalAlert2Dialog(Builder b) {
        super(b);
        listener = b.listener;
        LinearLayout buttons = card(null, text(b.contentText, b.contentTextColor, b.contentTextSize));
        left = button(buttons, b.leftButtonText, b.leftButtonTextColor, b.buttonTextSize);
        button(buttons, b.rightButtonText, b.rightButtonTextColor, b.buttonTextSize);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == left) {
            listener.clickLeftButton(this, v);
        } else {
            listener.clickRightButton(this, v);
        }
    }

    public static class Builder extends DialogBuilder<Builder> {

        private String contentText;
        private int contentTextSize;
        private int contentTextColor;
        private String leftButtonText;
        private int leftButtonTextColor;
        private String rightButtonText;
        private int rightButtonTextColor;
        private int buttonTextSize;
        private DialogInterface.OnLeftAndRightClickListener<NormalAlert2Dialog> listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setContentTextColor(int colorRes) {
            contentTextColor = colorRes;
            return this;
        }

        public Builder setLeftButtonText(String text) {
            leftButtonText = text;
            return this;
        }

        public Builder setLeftButtonTextColor(int colorRes) {
            leftButtonTextColor = colorRes;
            return this;
        }

        public Builder setRightButtonText(String text) {
            rightButtonText = text;
            return this;
        }

        public Builder setRightButtonTextColor(int colorRes) {
            rightButtonTextColor = colorRes;
            return this;
        }

        public Builder setButtonTextSize(int size) {
            buttonTextSize = size;
            return this;
        }

        public Builder setOnclickListener(DialogInterface.OnLeftAndRightClickListener<NormalAlert2Dialog> listener) {
            this.listener = listener;
            return this;
        }

        public NormalAlert2Dialog build() {
            return new NormalAlert2Dialog(this);
        }
    }
}
