package com.wevey.selector.dialog;

import android.view.View;

// Stand-in for com.wevey.selector.dialog's DialogInterface (library not served): the listeners
// the app's dialogs call.
public interface DialogInterface {

    interface OnLeftAndRightClickListener<T> {
        void clickLeftButton(T dialog, View view);

        void clickRightButton(T dialog, View view);
    }

    interface OnSingleClickListener<T> {
        void clickSingleButton(T dialog, View view);
    }

    interface OnItemClickListener<T> {
        void onItemClick(T dialog, View button, int position);
    }

    interface OnChoiceClickListener<T> {
        void clickAdd(T dialog, View view);

        void clickDelete(T dialog, View view);

        void clickDingdan(T dialog, View view);

        void clickQuxiao1(T dialog, View view);

        void clickQuxiao2(T dialog, View view);
    }

    interface OnShangchuanZhaopianClickListener<T> {
        void clickPaizhaoButton(T dialog, View view);

        void clickXiangceButton(T dialog, View view);

        void clickQuxiaoButton(T dialog, View view);
    }

    interface OnShareClickListener<T> {
        void clickWeixinButton(T dialog, View view);

        void clickpengyouquanButton(T dialog, View view);

        void clickQQButton(T dialog, View view);

        void clickWeiboButton(T dialog, View view);

        void clickQuxiaoButton(T dialog, View view);
    }
}
