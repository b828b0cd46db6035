package com.privevia.shell.advertisement.gdt;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.privevia.shell.advertisement.base.IAdManager;
import com.privevia.shell.advertisement.base.SplashAdListener;

/**
 * Stand-in for the GDT (Tencent) ad manager, whose SDK is not served here; no ad service is
 * rebuilt. It shows no ad: insert and banner loads add nothing, a splash finishes at once.
 */
public class GdtAdManager implements IAdManager {

    private static final String TAG = "GdtAdManager";

    private String mAdPosition;

    public GdtAdManager(Activity context) {
    }

    @Override
    public GdtAdManager setAdPoisition(String adPosition) {
        mAdPosition = adPosition;
        return this;
    }

    @Override
    public GdtAdManager setLayout(ViewGroup parentLayout) {
        return this;
    }

    @Override
    public void loadInsertAd() {
        Log.d(TAG, "insert ad " + mAdPosition + ": no ad");
    }

    @Override
    public void loadBanner(int widthDip, int heightDip) {
        Log.d(TAG, "banner " + mAdPosition + ": no ad");
    }

    @Override
    public void loadSplash(SplashAdListener listener) {
        Log.d(TAG, "splash " + mAdPosition + ": no ad");
        if (listener != null) {
            listener.onFinish();
        }
    }
}
