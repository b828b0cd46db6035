/*
 * Initializes the ad SDK at most once per process, using the app id from LionAdManager and the
 * app's label as its name, and hands out the SDK's ad manager.
 */
package com.privevia.shell.advertisement.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.privevia.shell.advertisement.base.LionAdManager;

/**
 * 头条广告SDK的初始化与管理对象
 */
public class TTAdManagerHolder {

    private static boolean sInit;

    public static com.bytedance.sdk.openadsdk.TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public static void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, new TTAdConfig.Builder()
                    .appId(LionAdManager.getAppIdOfTT())
                    .appName(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString())
                    .build());
            // The flag is set only after the SDK init call returns, so an exception thrown there
            // leaves it false and a later call tries again.
            sInit = true;
        }
    }
}
