package com.privevia.shell.advertisement.base;

import android.view.ViewGroup;

/**
 * 广告管理接口
 */

public interface IAdManager {

    /**
     * 设置广告位标志
     *
     * @param adPosition
     */
    IAdManager setAdPoisition(String adPosition);

    /**
     * 设置广告展示的布局，广点通广告的竖版banner必需设置
     *
     * @param parentLayout
     * @return
     */
    IAdManager setLayout(ViewGroup parentLayout);

    /**
     * 加载插屏广告
     */
    void loadInsertAd();

    /**
     * 加载横幅广告，
     *
     * @param widthDip
     * @param heightDip
     */
    void loadBanner(int widthDip, int heightDip);

    /**
     * 加载开屏广告
     *
     * @param listener
     */
    void loadSplash(SplashAdListener listener);


}
