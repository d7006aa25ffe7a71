/*
 * Shows the loading dialog, posts a form that always starts with the stored token followed by the
 * caller's field pairs, and removes the dialog on every outcome. A reply whose status reads "1" is
 * handed whole to the caller's OnReply on the main thread. Any other status shows the reply's msg,
 * and a network failure shows a fixed message. A reply that cannot be read or parsed is only
 * printed, and the caller gets no callback.
 */
package com.fenbenor.kongfushanghu.activity.me;

import android.app.Activity;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.utils.Constants;
import com.fenbenor.kongfushanghu.utils.LoadDialog;
import com.fenbenor.kongfushanghu.view.PublicDialog;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 我的页面各界面的请求：带上 token 以表单提交，status 为 1 时在主线程把整个回复交给 onReply，
 * 其他情况显示服务器的 msg
 */
final class MeRequest {
    /**
     * Receives the full reply JSON on the UI thread; anything it throws is caught and printed, so
     * a failing handler leaves the screen as it was.
     */
    interface OnReply {
        void onReply(JSONObject reply) throws Exception;
    }

    private MeRequest() {
    }

    /** keyValues 是成对的字段名和值 */
    static void post(final Activity activity, String url, final OnReply onReply, String... keyValues) {
        LoadDialog.getLoadDialog().loadDialog(activity);
        FormBody.Builder body = new FormBody.Builder()
                .add("token", MyApplication.sp.getString(Constants.TOKEN, ""));
        // keyValues must hold an even count, because i steps by 2 and reads i + 1. An odd count
        // throws ArrayIndexOutOfBoundsException before any request is sent, while the loading
        // dialog is already showing.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder()
                .url(url)
                .post(body.build())
                .build();
        // A new OkHttpClient is built for each call; enqueue returns at once and the callbacks run
        // on OkHttp's worker thread.
        new OkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LoadDialog.getLoadDialog().removeDialog();
                PublicDialog.showToast(activity, "网络连接失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                LoadDialog.getLoadDialog().removeDialog();
                try {
                    final JSONObject jsonObject = new JSONObject(response.body().string());
                    // optString turns a numeric 1 into "1" as well, and a missing status into a
                    // value that falls to the else branch.
                    if (jsonObject.optString("status").equals("1")) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    onReply.onReply(jsonObject);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        PublicDialog.getPublicDialog();
                        PublicDialog.showToast(activity, jsonObject.optString("msg"));
                    }
                } catch (Exception e) {
                    // Body-read and JSON-parse failures end here, after the dialog was already
                    // removed.
                    e.printStackTrace();
                }
            }
        });
    }
}
