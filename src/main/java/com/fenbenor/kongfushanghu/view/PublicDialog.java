/*
 * Static helpers for toasts and a blocking message box, each of which hops to the main thread
 * first. The message box can only be left through its button, which finishes the activity.
 */
package com.fenbenor.kongfushanghu.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 公共提示：showToast 显示服务器的消息，show2Toast 显示校验提示，show3Toast 显示操作成功，
 * 确定后关闭当前界面。可在任意线程调用，界面操作都在主线程执行
 */
public class PublicDialog {
    private static PublicDialog publicDialog;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static PublicDialog getPublicDialog() {
        if (publicDialog == null) {
            publicDialog = new PublicDialog();
        }
        return publicDialog;
    }

    private static void onMain(Runnable runnable) {
        // Runs inline on the main thread; otherwise the work is queued in call order on the main
        // Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    private static void toast(final Activity activity, final String msg, final int duration) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast does not depend on the activity still
                // being alive when it appears.
                Toast.makeText(activity.getApplicationContext(), msg, duration).show();
            }
        });
    }

    public static void showToast(Activity activity, String msg) {
        toast(activity, msg, Toast.LENGTH_SHORT);
    }

    public static void show2Toast(Activity activity, String msg) {
        toast(activity, msg, Toast.LENGTH_LONG);
    }

    public static void show3Toast(final Activity activity, final String msg) {
        onMain(new Runnable() {
            @Override
            public void run() {
                // A finishing activity cannot host the dialog window, so the message is dropped.
                if (activity.isFinishing()) {
                    return;
                }
                // Not cancelable, so back or an outside tap cannot skip the finish() that the
                // button performs.
                new AlertDialog.Builder(activity)
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .show();
            }
        });
    }
}
