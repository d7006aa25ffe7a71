package com.wevey.selector.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for com.wevey.selector.dialog's ShareDialog (library not served): the share target
// sheet (WeChat, Moments, QQ, Weibo, cancel).
public class ShareDialog extends BaseDialog {

    private final DialogInterface.OnShareClickListener<ShareDialog> listener;
    private final TextView weixin;
    private final TextView pengyouquan;
    private final TextView qq;
    private final TextView weibo;

    private ShareDialog(Builder b) {
        super(b);
        listener = b.listener;
        LinearLayout sheet = sheet();
        weixin = row(sheet, "微信好友", 0);
        pengyouquan = row(sheet, "朋友圈", 0);
        qq = row(sheet, "QQ", 0);
        weibo = row(sheet, "微博", 0);
        row(sheet, "取消", 8);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            dismiss();
        } else if (v == weixin) {
            listener.clickWeixinButton(this, v);
        } else if (v == pengyouquan) {
            listener.clickpengyouquanButton(this, v);
        } else if (v == qq) {
            listener.clickQQButton(this, v);
        } else if (v == weibo) {
            listener.clickWeiboButton(this, v);
        } else {
            listener.clickQuxiaoButton(this, v);
        }
    }

    public static class Builder extends DialogBuilder<Builder> {

        private DialogInterface.OnShareClickListener<ShareDialog> listener;

        public Builder(Context context) {
            super(context);
        }

        public Builder setOnclickListener(DialogInterface.OnShareClickListener<ShareDialog> listener) {
            this.listener = listener;
            return this;
        }

        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }
}
