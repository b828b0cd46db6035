package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle (TT) ad SDK's constants that TTAdManager reads.
 */
public interface TTAdConstant {
    int VERTICAL = 2;
    int INTERACTION_TYPE_DOWNLOAD = 4;
}
