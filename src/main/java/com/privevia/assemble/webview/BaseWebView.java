/*
 * WebView that runs WebViewHelper.init on itself from every constructor and exposes a
 * WebViewJsCallback to page scripts under the name JsInterface.
 */
package com.privevia.assemble.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    /**
     * js 接口名称
     */
    public static final String JS_INTERFACE_NAME = "JsInterface";

    public BaseWebView(Context context) {
        super(context);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        WebViewHelper.init(this);
        // Registers a default callback so pages have the interface even if callers never add their
        // own.
        addJsInterface(new WebViewJsCallback());
    }

    /**
     * 添加 js 接口
     *
     * @param jsCallback
     */
    public void addJsInterface(WebViewJsCallback jsCallback) {
        // Uses the shared name, so removeJsInterface removes whichever object was added last.
        this.addJavascriptInterface(jsCallback, JS_INTERFACE_NAME);
    }

    /**
     * 删除 js 接口
     */
    public void removeJsInterface() {
        this.removeJavascriptInterface(JS_INTERFACE_NAME);
    }
}
