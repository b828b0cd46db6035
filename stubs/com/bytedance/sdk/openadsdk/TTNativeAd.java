package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the Pangle (TT) ad SDK's native ad. The stand-in fills no ad, so no instance is
 * ever handed out.
 */
public interface TTNativeAd {

    void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
