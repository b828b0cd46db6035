package com.melmerix.tools.utils;

import android.app.Activity;

import com.melmerix.tools.env.AdConstant;
import com.privevia.shell.advertisement.tt.RewardEntity;
import com.privevia.shell.advertisement.tt.RewardVideoListener;
import com.privevia.shell.advertisement.tt.TTAdManager;

/**
 * The reward video a tool shows when it is left: the tool finishes once the video completes
 * (also when no ad fills, ads are off, or the ad is closed).
 */
public class RewardVideoUtil {

    /**
     * The caller never finishes itself; leaving the screen rests entirely on onComplete below
     * running.
     */
    public static void loadRewardVideo(final Activity activity) {
        new TTAdManager(activity).setAdPoisition(AdConstant.TT.POSITION_REWARD_VIDEO_MODULE_EXIT)
                .loadRewardVideoAd(new RewardEntity("金币", 1, ""), new RewardVideoListener() {
                    @Override
                    public void onComplete() {
                        activity.finish();
                    }
                });
    }
}
