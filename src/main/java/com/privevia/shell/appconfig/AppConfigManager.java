/*
 * Stores two boolean switches in a preferences file as longs, 1 for true and 0 for false, through
 * PrefUtil. Reads use 0 as the default, so an unset switch is false.
 */
package com.privevia.shell.appconfig;

import com.privevia.assemble.utils.PrefUtil;

/**
 * 应用运营配置管理，SharedPreferences存储方式；未设置时均为false
 */
public class AppConfigManager {
    private static final String SP_NAME_APP_CONFIG = "sp_app_config";
    private static final String SP_KEY_GDT_AD_PLATFORM = "gdt_ad_platform";
    private static final String SP_KEY_DRAW_CLOSE_AND_TITLE_HIDE = "draw_close_and_title_hide";

    /**
     * 设置是否使用广点通广告
     */
    public static void setGdtAdPlaform(boolean value) {
        PrefUtil.write(SP_NAME_APP_CONFIG, SP_KEY_GDT_AD_PLATFORM, value ? 1L : 0L);
    }

    /**
     * 是否使用广点通广告，true：广点通，false：头条
     */
    public static boolean isGdtAdPlaform() {
        // Only an exact 1 reads as true; any other stored number reads as false.
        return PrefUtil.read(SP_NAME_APP_CONFIG, SP_KEY_GDT_AD_PLATFORM, 0L) == 1L;
    }

    /**
     * 设置Draw视频广告是否隐藏标签和标题
     */
    public static void setDrawCloseAndTitleHide(boolean value) {
        PrefUtil.write(SP_NAME_APP_CONFIG, SP_KEY_DRAW_CLOSE_AND_TITLE_HIDE, value ? 1L : 0L);
    }

    /**
     * Draw视频广告是否隐藏标签和标题
     */
    public static boolean isDrawCloseAndTitleHide() {
        return PrefUtil.read(SP_NAME_APP_CONFIG, SP_KEY_DRAW_CLOSE_AND_TITLE_HIDE, 0L) == 1L;
    }
}
