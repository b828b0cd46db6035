/*
 * Each loader fills no ad and calls onError with code 20001 at once, unlike the Pangle SDK, which
 * requests ads from its service.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pangle (TT) ad SDK's entry point; the SDK is not served here and no ad service
 * is rebuilt. init keeps the config; the ad manager's loaders fill no ad: every load calls its
 * listener's onError with ERROR_CODE_NO_AD at once.
 */
public class TTAdSdk {

    public static final int ERROR_CODE_NO_AD = 20001;
    public static final String ERROR_MSG_NO_AD = "no ad filled";
    private static final String TAG = "TTAdSdk";

    private static TTAdManager sAdManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        Log.d(TAG, "init appId:" + config.getAppId() + ", appName:" + config.getAppName());
        if (sAdManager == null) {
            sAdManager = new TTAdManager() {
                @Override
                public TTAdNative createAdNative(Context ctx) {
                    return new NoFillAdNative();
                }
            };
        }
        return sAdManager;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }

    private static class NoFillAdNative implements TTAdNative {

        private static void log(String type, AdSlot adSlot) {
            Log.d(TAG, type + " code id:" + adSlot.getCodeId() + ": " + ERROR_MSG_NO_AD);
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            log("reward video", adSlot);
            listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
        }

        @Override
        public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            log("interaction", adSlot);
            listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
        }

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            log("banner", adSlot);
            listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
        }

        @Override
        public void loadDrawFeedAd(AdSlot adSlot, DrawFeedAdListener listener) {
            log("draw feed", adSlot);
            listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
        }

        @Override
        public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
            log("splash", adSlot);
            listener.onError(ERROR_CODE_NO_AD, ERROR_MSG_NO_AD);
        }
    }
}
