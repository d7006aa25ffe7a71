/*
 * Opens the URL from the WEBVIEW extra in a WebView, under the title 无卡收款.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView2Binding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 无卡收款的支付页
 */
public class WebView2Activity extends BaseActivity<ActivityWebView2Binding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view2);
        MyApplication.getAppManager().addActivity(this);
        setTitle("无卡收款");
        WebView webview = findViewById(R.id.webview);
        // JavaScript is off by default in WebView and is turned on for the loaded page.
        webview.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(getIntent().getStringExtra(Constants.WEBVIEW));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the AppManager stack.
        MyApplication.getAppManager().finishActivity(this);
    }
}
