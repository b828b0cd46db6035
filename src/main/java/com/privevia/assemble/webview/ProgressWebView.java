/*
 * WebView that overlays a 3 dp progress bar, showing it while a page loads and hiding it a second
 * after progress hits 100. Its WebViewClient loads http and https links inside this view and hands
 * any other scheme to an activity through an ACTION_VIEW intent, falling back to the WebView's
 * default handling when that launch throws.
 */
package com.privevia.assemble.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.privevia.assemble.R;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.assemble.utils.ViewUtil;

/**
 * 带进度条的 web view
 */
public class ProgressWebView extends BaseWebView {

    private ProgressBar progressBar;

    /**
     * Kept because the superclass exposes no context field here; used for inflation, dp conversion
     * and starting activities.
     */
    private Context mContext;
    public ProgressWebView(Context context) {
        super(context);
        mContext=context;
        initProgressWebView();
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        initProgressWebView();
    }

    public ProgressWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        initProgressWebView();
    }

    private void initProgressWebView() {
        // Inflated without a parent so the layout params set next decide its size and place.
        progressBar = (ProgressBar) LayoutInflater.from(mContext).inflate(R.layout.bm_layout_progress, null);
        // WebView is an AbsoluteLayout, so these params place the bar full width, 3 dp tall, at x
        // 0 and y -1.
        AbsoluteLayout.LayoutParams progressLayoutParams = new AbsoluteLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewUtil.dip2px(mContext, 3.0F), 0, -1);
        progressBar.setLayoutParams(progressLayoutParams);
        addView(progressBar);

        this.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                progressBar.setProgress(i);
                // The bar stays visible for one second at full progress before going away.
                if (i == 100) {
                    //进度完成，进度条消失
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(GONE);
                        }
                    }, 1000);
                } else {
                    // Any progress below 100, such as a new load, shows the bar again.
                    progressBar.setVisibility(VISIBLE);
                }
            }
        });
        this.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The default request overload forwards the URL string to the overload below, so
                // both paths share its handling.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtil.d("shouldOverrideUrlLoading url:" + url);
                try {
                    // A link like tel:123 goes to an outside app; a null URL makes Uri.parse
                    // throw, which reaches the catch and returns false.
                    if (url == null
                            || !(url.startsWith("http:") || url.startsWith("https:"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing component and selector lets the intent resolve from its data
                        // and browsable category alone.
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            intent.setSelector(null);
                        }
                        // Throws if no activity handles the link or the context cannot start one;
                        // the catch then returns false.
                        mContext.startActivity(intent);
                    } else {
                        webView.loadUrl(url);
                    }
                    // True tells the WebView this call already handled the link.
                    return true;
                } catch (Exception e) {
                    // 无法打开该链接，交给 WebView 默认处理
                }
                return false;
            }
        });

    }
}
