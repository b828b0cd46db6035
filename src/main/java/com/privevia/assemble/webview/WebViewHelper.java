/*
 * Turns on JavaScript and DOM storage for the given WebView by changing its WebSettings in place;
 * no other setting is touched.
 */
package com.privevia.assemble.webview;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * WebView 通用设置
 */
public class WebViewHelper {

    @SuppressLint("SetJavaScriptEnabled")
    public static void init(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }
}
