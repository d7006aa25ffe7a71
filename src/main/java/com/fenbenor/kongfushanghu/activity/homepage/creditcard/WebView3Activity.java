/*
 * Opens a credit card application link, passed as the WEBVIEW_S extra, in a WebView under the
 * title 申请信用卡.
 */
package com.fenbenor.kongfushanghu.activity.homepage.creditcard;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView3Binding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 申请信用卡：在页面里打开卡片的申请链接 (webview3_s)
 */
public class WebView3Activity extends BaseActivity<ActivityWebView3Binding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view3);
        MyApplication.getAppManager().addActivity(this);
        setTitle("申请信用卡");
        WebView web_view3 = findViewById(R.id.web_view3);
        // JavaScript is turned on, and the WebViewClient set next makes links open inside this
        // WebView instead of leaving the app.
        web_view3.getSettings().setJavaScriptEnabled(true);
        web_view3.setWebViewClient(new WebViewClient());
        web_view3.loadUrl(getIntent().getStringExtra(Constants.WEBVIEW_S));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from the AppManager stack.
        MyApplication.getAppManager().finishActivity(this);
    }
}
