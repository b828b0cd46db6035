/*
 * Screen that shows one web page. It reads the URL from the web_url extra, puts it in the toolbar,
 * loads it into the layout's progress web view, and destroys that view when the screen is torn
 * down.
 */
package com.privevia.assemble.webview;

import android.os.Bundle;
import android.text.TextUtils;

import com.privevia.assemble.R;
import com.privevia.assemble.base.BaseActivity;

/**
 * 打开 web_url 的网页，路由 tools://webview
 */
public class WebViewActivity extends BaseActivity {

    public static final String WEB_URL = "web_url";

    private ProgressWebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bm_activity_webview);
        mWebView = findViewById(R.id.bm_web_view);
        String url = getIntent().getStringExtra(WEB_URL);
        showToolbar(url, false);
        // With a null or empty URL the view is left blank, but the toolbar call above still
        // receives that value.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
