package com.privevia.assemble.webview;

/**
 * js 交互接口
 *
 */
public class WebViewJsCallback {
}
