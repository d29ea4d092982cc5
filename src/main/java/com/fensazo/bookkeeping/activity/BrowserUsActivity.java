/*
 * Shows a web page in an in-app WebView, titled by the intent extra "name" and loading the extra
 * "URL".
 */
package com.fensazo.bookkeeping.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * 网页：标题是 "name"，加载 "URL"
 */
public class BrowserUsActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_browser);
        ((TextView) findViewById(R.id.browser_title)).setText(getIntent().getStringExtra("name"));
        WebView webView = findViewById(R.id.browser_web);
        webView.getSettings().setJavaScriptEnabled(true);
        // Without a WebViewClient, links clicked in the page would be handed to an outside browser
        // instead of loading here.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }
}
