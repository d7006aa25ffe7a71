/*
 * Opens the URL from the WEB_VIEW extra in a WebView and takes the page title from the
 * WEB_VIEW_name extra, so one activity serves several entries.
 */
package com.fenbenor.kongfushanghu.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView6Binding;
import com.fenbenor.kongfushanghu.utils.Constants;

/**
 * 我的页面中网页形式的入口：打开 web_view，标题为 web_view_name
 */
public class WebView6Activity extends BaseActivity<ActivityWebView6Binding> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view6);
        MyApplication.getAppManager().addActivity(this);
        setTitle(getIntent().getStringExtra(Constants.WEB_VIEW_name));
        WebView web_view6 = findViewById(R.id.web_view6);
        // JavaScript is enabled, and the plain WebViewClient below keeps navigation inside this
        // view rather than in another app.
        web_view6.getSettings().setJavaScriptEnabled(true);
        web_view6.setWebViewClient(new WebViewClient());
        web_view6.loadUrl(getIntent().getStringExtra(Constants.WEB_VIEW));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this page from the AppManager stack.
        MyApplication.getAppManager().finishActivity(this);
    }
}
