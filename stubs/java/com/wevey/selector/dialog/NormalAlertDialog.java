package com.wevey.selector.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for com.wevey.selector.dialog's NormalAlertDialog (library not served): a title, an
// editable content text (read back by getmContent) and two buttons.
public class NormalAlertDialog extends BaseDialog {

    private final DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> listener;
    private final EditText content;
    private final TextView left;

    private NormalAlertDialog(Builder b) {
        super(b);
        listener = b.listener;
        TextView title = b.titleVisible ? text(b.titleText, b.titleTextColor, b.titleTextSize) : null;
        content = new EditText(b.context);
        content.setText(b.contentText);
        content.setSingleLine();
        content.setGravity(Gravity.CENTER);
        content.setTextColor(color(b.contentTextColor));
        content.setTextSize(16);
        LinearLayout middle = column(Gravity.CENTER);
        middle.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = card(title, middle);
        left = button(buttons, b.leftButtonText, b.leftButtonTextColor, b.buttonTextSize);
        button(buttons, b.rightButtonText, b.rightButtonTextColor, b.buttonTextSize);
    }

    public String getmContent() {
        return content.getText().toString();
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

        private boolean titleVisible = true;
        private String titleText;
        private int titleTextColor;
        private int titleTextSize;
        private String contentText;
        private int contentTextColor;
        private String leftButtonText;
        private int leftButtonTextColor;
        private String rightButtonText;
        private int rightButtonTextColor;
        private int buttonTextSize;
        private DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setTitleTextColor(int colorRes) {
            titleTextColor = colorRes;
            return this;
        }

        public Builder setTitleTextSize(int size) {
            titleTextSize = size;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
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

        public Builder setOnclickListener(DialogInterface.OnLeftAndRightClickListener<NormalAlertDialog> listener) {
            this.listener = listener;
            return this;
        }

        public NormalAlertDialog build() {
            return new NormalAlertDialog(this);
        }
    }
}
