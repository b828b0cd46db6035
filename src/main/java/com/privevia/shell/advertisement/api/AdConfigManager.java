/*
 * Keeps ad settings in one preferences file: the on/off switch fetched by AdApi, two timestamps
 * that hold back background insert and reward video ads, and the two platform app ids written by
 * LionAdManager.init. Each method is a static read or write of one key, so values persist across
 * launches and no in-memory state is kept here.
 */
package com.privevia.shell.advertisement.api;

import com.privevia.assemble.utils.PrefUtil;

/**
 * 广告配置管理，SharedPreferences存储方式
 */

public class AdConfigManager {
    /**
     * The single preferences file that every key below is stored in.
     */
    private static final String SP_NAME_AD_CONFIG = "sp_ad_config";
    private static final String SP_KEY_AD_CONTROL = "ad_control";
    private static final String SP_KEY_AD_TIME_CONTROL_BACKGROUND_INSERTAD = "ad_time_control_background_insertad";
    private static final String SP_KEY_AD_TIME_CONTROL_BACKGROUND_REWARDVIDEOAD = "ad_time_control_background_rewardvideoad";
    private static final String SP_KEY_APPID_TT = "appid_tt";
    private static final String SP_KEY_APPID_GDT = "appid_gdt";

    /**
     * 设置后台弹出插屏广告的节奏控制 ，保存的是某个时间戳，在这个时间戳之前是不弹出的
     *
     * @param time
     */
    public static void setTimeControlOfBackgroundInsertad(long time) {
        PrefUtil.write(SP_NAME_AD_CONFIG, SP_KEY_AD_TIME_CONTROL_BACKGROUND_INSERTAD, time);
    }

    /**
     * 读取后台弹出插屏广告的节奏控制 ，默认为0，返回值是一个时间戳
     *
     * @return
     */
    public static long readTimeControlOfBackgroundInsertad() {
        // Returns 0 when nothing was written, so under the stored rule an unset value holds back
        // nothing.
        return PrefUtil.read(SP_NAME_AD_CONFIG, SP_KEY_AD_TIME_CONTROL_BACKGROUND_INSERTAD, 0L);
    }

    /**
     * 设置后台弹出激励视频广告的节奏控制，保存的是某个时间戳，在这个时间戳之前是不弹出的
     *
     * @param time
     */
    public static void setTimeControlOfBackgroundRewardvideoad(long time) {
        PrefUtil.write(SP_NAME_AD_CONFIG, SP_KEY_AD_TIME_CONTROL_BACKGROUND_REWARDVIDEOAD, time);
    }

    /**
     * 读取后台弹出激励视频广告的节奏控制，默认为0，返回值是一个时间戳
     *
     * @return
     */
    public static long readTimeControlOfBackgroundRewardvideoad() {
        return PrefUtil.read(SP_NAME_AD_CONFIG, SP_KEY_AD_TIME_CONTROL_BACKGROUND_REWARDVIDEOAD, 0L);
    }

    /**
     * 设置广告开关
     *
     * @param value
     */
    public static void setAdControl(String value) {
        PrefUtil.write(SP_NAME_AD_CONFIG, SP_KEY_AD_CONTROL, value);
    }

    /**
     * 清除到默认值
     */
    public static void clearAdControl() {
        // AdApi calls this on every failed fetch; once the key is cleared, isAdOpen falls back to
        // its default.
        PrefUtil.clear(SP_NAME_AD_CONFIG, SP_KEY_AD_CONTROL);
    }

    /**
     * 广告开关是否开启
     *
     * @return
     */
    public static boolean isAdOpen() {
        String adControl = PrefUtil.read(SP_NAME_AD_CONFIG, SP_KEY_AD_CONTROL, "");
        // Only the exact string 0 turns ads off. Any other value counts as open, including the
        // empty default when nothing is stored; for example, 1 or on returns true.
        return !"0".equals(adControl);
    }

    /**
     * 设置tt id
     *
     * @param appId
     */
    public static void setAppIdOfTT(String appId) {
        PrefUtil.write(SP_NAME_AD_CONFIG, SP_KEY_APPID_TT, appId);
    }

    /**
     * 获取设置的tt id
     *
     * @return
     */
    public static String getAppIdOfTT() {
        return PrefUtil.read(SP_NAME_AD_CONFIG, SP_KEY_APPID_TT, "");
    }

    /**
     * 设置广点通 id
     *
     * @param appId
     */
    public static void setAppIdOfGdt(String appId) {
        PrefUtil.write(SP_NAME_AD_CONFIG, SP_KEY_APPID_GDT, appId);
    }

    /**
     * 获取设置的广点通 id
     *
     * @return
     */
    public static String getAppIdOfGdt() {
        return PrefUtil.read(SP_NAME_AD_CONFIG, SP_KEY_APPID_GDT, "");
    }

}
