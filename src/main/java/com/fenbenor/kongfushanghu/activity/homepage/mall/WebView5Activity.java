/*
 * Shows a payment page in an in-app WebView. JavaScript is turned on, in-page navigation stays in
 * this view, and the address is read from the "webview3_s" string extra.
 */
package com.fenbenor.kongfushanghu.activity.homepage.mall;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenbenor.kongfushanghu.MyApplication;
import com.fenbenor.kongfushanghu.R;
import com.fenbenor.kongfushanghu.base.BaseActivity;
import com.fenbenor.kongfushanghu.databinding.ActivityWebView5Binding;

/**
 * 商品收款码的支付页面：打开收款码重定向的网址
 */
public class WebView5Activity extends BaseActivity<ActivityWebView5Binding> {

    private WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view5);
        MyApplication.getAppManager().addActivity(this);
        webview = findViewById(R.id.webview);
        setTitle("收款");
        webview.getSettings().setJavaScriptEnabled(true);
        //页面内的跳转仍在本界面打开
        webview.setWebViewClient(new WebViewClient());
        // With no extra, nothing is loaded and the view stays blank.
        String url = getIntent().getStringExtra("webview3_s");
        if (url != null) {
            webview.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getAppManager().finishActivity(this);
    }
}
