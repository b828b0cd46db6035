package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle (TT) ad SDK's ad manager, handed out by TTAdSdk.getAdManager().
 */
public interface TTAdManager {

    TTAdNative createAdNative(Context context);
}
