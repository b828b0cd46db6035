/*
 * Groups ad placement ids into two nested interfaces, Gdt and TT, whose fields are implicitly
 * public static final strings. Each interface holds an app id, a splash position and a set of
 * banner positions, and TT also holds reward-video positions.
 */
package com.melmerix.tools.env;

public class AdConstant {
	/**
	 * Interface fields need no modifiers. Every entry here is a compile-time constant, so callers
	 * get the value inlined when they are compiled, and changing a value means rebuilding its
	 * users.
	 */
	public interface Gdt {
        String AppId = "YOUR_GDT_APP_ID";

        String POSITION_SPLASH = "YOUR_GDT_SPLASH_POSITION_ID";
        String POSITION_BANNER = "YOUR_GDT_BANNER_POSITION_ID";

        String POSITION_BANNER_TOP = "YOUR_GDT_BANNER_TOP_POSITION_ID";
        /**
         * Some banner entries hold the same string as another entry. This one equals
         * POSITION_BANNER and geshui equals POSITION_BANNER_TOP, so each pair resolves to one
         * placement.
         */
        String POSITION_BANNER_jinzhi = "YOUR_GDT_BANNER_POSITION_ID";
        String POSITION_BANNER_wendu = "YOUR_GDT_BANNER_WENDU_POSITION_ID";
        String POSITION_BANNER_zhongliang = "YOUR_GDT_BANNER_ZHONGLIANG_POSITION_ID";
        String POSITION_BANNER_geshui = "YOUR_GDT_BANNER_TOP_POSITION_ID";
        String POSITION_BANNER_zijie = "YOUR_GDT_BANNER_ZIJIE_POSITION_ID";
        String POSITION_BANNER_tiji = "YOUR_GDT_BANNER_TIJI_POSITION_ID";
        String POSITION_BANNER_changdu = "YOUR_GDT_BANNER_CHANGDU_POSITION_ID";
        String POSITION_BANNER_mianji = "YOUR_GDT_BANNER_MIANJI_POSITION_ID";
        String POSITION_BANNER_fangdai = "YOUR_GDT_BANNER_FANGDAI_POSITION_ID";
        String POSITION_BANNER_feipang = "YOUR_GDT_BANNER_FEIPANG_POSITION_ID";

    }
	
	/**
	 * Same layout as Gdt, plus reward-video positions. Here geshui, changdu and fangdai repeat the
	 * values of POSITION_BANNER_TOP2, POSITION_BANNER and POSITION_BANNER_TOP.
	 */
	public interface TT {
		String AppId = "YOUR_TT_APP_ID";

        String POSITION_SPLASH = "YOUR_TT_SPLASH_POSITION_ID";
        String POSITION_REWARD_VIDEO_NETWORK_CHANGE = "YOUR_TT_REWARD_VIDEO_NETWORK_CHANGE_POSITION_ID";
        String POSITION_BANNER_TOP2 = "YOUR_TT_BANNER_TOP2_POSITION_ID";
        String POSITION_BANNER_TOP = "YOUR_TT_BANNER_TOP_POSITION_ID";
        String POSITION_BANNER = "YOUR_TT_BANNER_POSITION_ID";

        String POSITION_REWARD_VIDEO_MODULE_EXIT = "YOUR_TT_REWARD_VIDEO_MODULE_EXIT_POSITION_ID";
        String POSITION_REWARD_VIDEO_BACKGROUND = "YOUR_TT_REWARD_VIDEO_BACKGROUND_POSITION_ID";

        String POSITION_BANNER_jinzhi = "YOUR_TT_BANNER_JINZHI_POSITION_ID";
        String POSITION_BANNER_wendu = "YOUR_TT_BANNER_WENDU_POSITION_ID";
        String POSITION_BANNER_zhongliang = "YOUR_TT_BANNER_ZHONGLIANG_POSITION_ID";
        String POSITION_BANNER_geshui = "YOUR_TT_BANNER_TOP2_POSITION_ID";
        String POSITION_BANNER_zijie = "YOUR_TT_BANNER_ZIJIE_POSITION_ID";
        String POSITION_BANNER_tiji = "YOUR_TT_BANNER_TIJI_POSITION_ID";
        String POSITION_BANNER_changdu = "YOUR_TT_BANNER_POSITION_ID";
        String POSITION_BANNER_mianji = "YOUR_TT_BANNER_MIANJI_POSITION_ID";
        String POSITION_BANNER_fangdai = "YOUR_TT_BANNER_TOP_POSITION_ID";
        String POSITION_BANNER_feipang = "YOUR_TT_BANNER_FEIPANG_POSITION_ID";
    }
}
