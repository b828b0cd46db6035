package com.melmerix.tools.utils;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoUtilTest {

    @Test
    public void toolFinishesWhenTheRewardVideoCompletes() {
        Activity tool = Robolectric.buildActivity(Activity.class).setup().get();
        RewardVideoUtil.loadRewardVideo(tool);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tool.isFinishing());
    }
}
