package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the Pangle (TT) ad SDK's draw (full-screen feed) video ad; never filled here.
 */
public interface TTDrawFeedAd extends TTNativeAd {

    String getTitle();

    View getAdView();

    void setActivityForDownloadApp(Activity activity);
}
