/*
 * Shows one modal loading dialog at a time, with a fixed message per operation, until removeDialog
 * is called. Each show first dismisses whatever the shared instance tracks, so a newer call
 * replaces the old dialog instead of stacking on it. All work is routed to the main thread. Posts
 * from other threads run in the order they were made, so a show followed by removeDialog from a
 * worker still ends with no dialog.
 */
package com.fenbenor.kongfushanghu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.fenbenor.kongfushanghu.R;

/**
 * 加载中的对话框，每个方法显示不同的提示；可在任意线程调用，界面操作都在主线程执行
 */
public class LoadDialog {
    private static LoadDialog loadDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The only dialog this instance tracks, and null when none is showing.
     */
    private Dialog dialog;

    public static LoadDialog getLoadDialog() {
        if (loadDialog == null) {
            loadDialog = new LoadDialog();
        }
        return loadDialog;
    }

    /**
     * Runs inline when already on the main thread, so a call from the UI takes effect before it
     * returns.
     */
    private static void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private void show(final Activity activity, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
                // A finishing Activity cannot host a new window, so nothing is shown and dialog
                // stays null after the dismiss above.
                if (activity.isFinishing()) {
                    return;
                }
                dialog = new Dialog(activity, R.style.progress_dialog);
                dialog.setContentView(R.layout.dialog);
                // Back cannot close the dialog; it stays until removeDialog or the next show.
                dialog.setCancelable(false);
                ((TextView) dialog.findViewById(R.id.id_tv_loadingmsg)).setText(msg);
                dialog.show();
            }
        });
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 所属的 Activity 已经销毁
            }
        }
        // Cleared even when the dialog was not showing, so the field never keeps an old Activity's
        // dialog.
        dialog = null;
    }

    public void loadDialog(Activity activity) {
        show(activity, "加载中...");
    }

    public void zhifu(Activity activity) {
        show(activity, "支付中...");
    }

    public void baocun(Activity activity) {
        show(activity, "保存中...");
    }

    public void shangchaun(Activity activity) {
        show(activity, "上传中...");
    }

    public void shanchu(Activity activity) {
        show(activity, "删除中...");
    }

    public void tuikuan(Activity activity) {
        show(activity, "退款中...");
    }

    public void zhuanchu(Activity activity) {
        show(activity, "转出中...");
    }

    public void yanzheng(Activity activity) {
        show(activity, "验证中...");
    }

    public void xiugai(Activity activity) {
        show(activity, "修改中...");
    }

    public void removeDialog() {
        onMain(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }
}
