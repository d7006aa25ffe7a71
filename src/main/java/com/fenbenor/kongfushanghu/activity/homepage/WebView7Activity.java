/*
 * Shows the device help page. The URL comes from the BOX_PROBLEM extra and loads in a WebView
 * under the title 常见问题.
 */
package com.fenbenor.kongfushanghu.activity.homepage;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView7Binding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 设备的常见问题：打开设备管理页面传来的帮助链接 (box_problem)
 */
public class WebView7Activity extends BaseActivity<ActivityWebView7Binding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view7);
        MyApplication.getAppManager().addActivity(this);
        setTitle("常见问题");

        WebView webview7 = findViewById(R.id.webview7);
        // JavaScript is enabled for the page, and a plain WebViewClient keeps followed links
        // inside this WebView.
        webview7.getSettings().setJavaScriptEnabled(true);
        webview7.setWebViewClient(new WebViewClient());
        webview7.loadUrl(getIntent().getStringExtra(Constants.BOX_PROBLEM));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the AppManager stack it joined in onCreate.
        MyApplication.getAppManager().finishActivity(this);
    }
}
