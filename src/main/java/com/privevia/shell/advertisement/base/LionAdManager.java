/*
 * Chooses between the GDT and TT ad managers and forwards insert, banner and splash loads to the
 * chosen one. The static part holds the platform app ids from init, saves them to AdConfigManager
 * and initialises the TT holder. The instance part keeps an activity and one ad position per
 * platform. Each load first checks the stored ad switch, then builds a fresh manager through
 * createAdManager and passes it the position of the platform that was picked, so the position
 * setters must be called before loading.
 */
package com.privevia.shell.advertisement.base;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.privevia.assemble.permission.PermissionUtil;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.shell.advertisement.api.AdConfigManager;
import com.privevia.shell.advertisement.gdt.GdtAdManager;
import com.privevia.shell.advertisement.tt.TTAdManager;
import com.privevia.shell.advertisement.tt.TTAdManagerHolder;
import com.privevia.shell.appconfig.AppConfigManager;

public class LionAdManager {
    /**
     * Set only by init and held for the process; the getters below fall back to the stored copies
     * when these are empty.
     */
    private static String APPID_TT;
    private static String APPID_GDT;

    public static void init(Context context, String ttAppId, String gdtAppId) {
        APPID_TT = ttAppId;
        APPID_GDT = gdtAppId;
        AdConfigManager.setAppIdOfGdt(APPID_GDT);
        AdConfigManager.setAppIdOfTT(APPID_TT);
        TTAdManagerHolder.init(context);
    }

    /**
     * Prefers the id passed to init in this process; otherwise returns the value that a previous
     * init saved.
     */
    public static String getAppIdOfTT() {
        if (TextUtils.isEmpty(APPID_TT)) {
            return AdConfigManager.getAppIdOfTT();
        }else{
            return APPID_TT;
        }
    }

    public static String getAppIdOfGdt() {
        if (TextUtils.isEmpty(APPID_GDT)) {
            return AdConfigManager.getAppIdOfGdt();
        }else{
            return APPID_GDT;
        }
    }

    /**
     * Replaced on every load call, so it refers to the manager from the most recent load.
     */
    private IAdManager mAdManager;
    private Activity mContext;
    private String mGdtAdPosition;
    private String mTtAdPosition;

    /**
     * The activity that each created manager receives.
     */
    public LionAdManager(Activity context) {
        mContext = context;
    }

    /**
     * 设置Gdt的广告位，用于加载广点通广告
     *
     * @param gdtAdPosition
     */
    public LionAdManager setGdtAdPosition(String gdtAdPosition) {
        mGdtAdPosition = gdtAdPosition;
        return this;
    }

    /**
     * 设置tt的广告位，用于加载头条广告
     *
     * @param ttAdPosition
     */
    public LionAdManager setTtAdPosition(String ttAdPosition) {
        mTtAdPosition = ttAdPosition;
        return this;
    }

    /**
     * 加载插屏广告
     */
    public void loadInsertAd() {
        if(!AdConfigManager.isAdOpen()){
            LogUtil.d("ad control is not open");
            return;
        }
        mAdManager = createAdManager();
        LogUtil.d("loadInsertAd...");
        String adPosition = "";
        // Picks the position set for whichever platform createAdManager chose; for example, with
        // both positions set and TT chosen, mTtAdPosition is passed.
        if (mAdManager instanceof GdtAdManager) {
            adPosition = mGdtAdPosition;
            LogUtil.d("loadInsertAd this is a gdt ad");
        } else if (mAdManager instanceof TTAdManager) {
            adPosition = mTtAdPosition;
            LogUtil.d("loadInsertAd this is a tt ad");
        }
        LogUtil.d("loadInsertAd ad position : " + adPosition);
        mAdManager.setAdPoisition(adPosition).loadInsertAd();
    }

    /**
     * 加载banner 广告
     *
     * @param layout     父容器
     * @param widthDip   banner宽度 单位dip，这个大小会拉伸广告容器层的大小。
     * @param heightDip  banner高度 单位dip，这个大小会拉伸广告容器层的大小。
     */
    public void loadBanner(ViewGroup layout, int widthDip, int heightDip) {
        if(!AdConfigManager.isAdOpen()){
            LogUtil.d("ad control is not open");
            return;
        }
        mAdManager = createAdManager();
        LogUtil.d("loadBanner...");
        String adPosition = "";
        if (mAdManager instanceof GdtAdManager) {
            adPosition = mGdtAdPosition;
            LogUtil.d("loadBanner this is a gdt ad");
        } else if (mAdManager instanceof TTAdManager) {
            adPosition = mTtAdPosition;
            LogUtil.d("loadBanner this is a tt ad");
        }
        LogUtil.d("loadBanner ad position : " + adPosition);
        // The calls can be chained because each setter returns the manager; the layout is set
        // before loadBanner runs.
        mAdManager.setAdPoisition(adPosition).
                setLayout(layout).
                loadBanner(widthDip, heightDip);
    }

    /**
     * 加载开屏广告
     *
     * @param layout
     * @param listener
     */
    public void loadSplash(ViewGroup layout, SplashAdListener listener) {
        if(!AdConfigManager.isAdOpen()){
            LogUtil.d("ad control is not open");
            // Unlike the other loads, splash still calls the listener once when ads are off.
            if(listener!=null){
                listener.onFinish();
            }
            return;
        }
        mAdManager = createAdManager();
        LogUtil.d("loadSplash...");
        String adPosition = "";
        if (mAdManager instanceof GdtAdManager) {
            adPosition = mGdtAdPosition;
            LogUtil.d("loadSplash this is a gdt ad");
        } else if (mAdManager instanceof TTAdManager) {
            adPosition = mTtAdPosition;
            LogUtil.d("loadSplash this is a tt ad");
        }
        LogUtil.d("loadSplash ad position : " + adPosition);
        mAdManager.setAdPoisition(adPosition).
                setLayout(layout).
                loadSplash(listener);
    }


    /**
     * Returns null when neither position is set, so at least one setter must be called before any
     * load method. With both set, isGtdAdPlaform decides; for example, TT position a and GDT
     * position b with the platform flag false gives a TTAdManager.
     */
    private IAdManager createAdManager() {
        LogUtil.d("createAdManager mTtAdPosition:" + mTtAdPosition + ",mGdtAdPosition:" + mGdtAdPosition);
        IAdManager adManager = null;
        if (!TextUtils.isEmpty(mTtAdPosition) && !TextUtils.isEmpty(mGdtAdPosition)) {
            //如果两种广告位都存在，则按运营平台选择决定显示的广告种类
            if (isGtdAdPlaform()) {
                adManager = new GdtAdManager(mContext);
                LogUtil.d("广点通广告");
            } else {
                adManager = new TTAdManager(mContext);
                LogUtil.d("头条广告");
            }
        } else if (TextUtils.isEmpty(mTtAdPosition) && !TextUtils.isEmpty(mGdtAdPosition)) {
            //若只有广点通广告，则显示广点通
            adManager = new GdtAdManager(mContext);
            LogUtil.d("广点通广告2");
        } else if (!TextUtils.isEmpty(mTtAdPosition) && TextUtils.isEmpty(mGdtAdPosition)) {
            adManager = new TTAdManager(mContext);
            LogUtil.d("头条广告2");
        }
        return adManager;
    }

    /**
     * 是否显示广点通广告，true：广点通，false：头条
     *
     * @return
     */
    boolean isGtdAdPlaform() {
        // Starts from the app config's platform choice and can only turn it from GDT to TT, never
        // the reverse.
        boolean isGdtPlatform = AppConfigManager.isGdtAdPlaform();

        // Runtime permissions exist from Android 6.0 onward, so on older versions the config value
        // is returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果没有广点通所需权限，则不显示广点通广告
            if (isGdtPlatform && !PermissionUtil.isPermissionGranted(mContext,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )) {
                LogUtil.d("广点通广告,但权限未给，头条广告作为兜底方案生效");
                isGdtPlatform = false;
            }
        }

        return isGdtPlatform;
    }
}
