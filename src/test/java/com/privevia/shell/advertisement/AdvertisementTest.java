/*
 * Robolectric tests of the ad layer: the on/off switch kept by AdConfigManager, platform choice
 * and splash completion in LionAdManager, AdApi's failure path when the network is unreachable,
 * and reward-video completion in TTAdManager. Each test sets the ad control it needs before
 * acting, and callbacks posted to the main thread are only seen after its looper is idled.
 */
package com.privevia.shell.advertisement;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.widget.FrameLayout;

import com.privevia.network.http.HttpConfig;
import com.privevia.shell.advertisement.api.AdApi;
import com.privevia.shell.advertisement.api.AdConfigManager;
import com.privevia.shell.advertisement.api.domain.AdControlDO;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.privevia.shell.advertisement.base.SplashAdListener;
import com.privevia.shell.advertisement.tt.RewardEntity;
import com.privevia.shell.advertisement.tt.RewardVideoListener;
import com.privevia.shell.advertisement.tt.TTAdManager;
import com.privevia.shell.appconfig.AppConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.UnknownHostException;

import okhttp3.Interceptor;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementTest {

    private Activity activity;
    private int finished;
    /**
     * Counts onFinish calls across one test, so each splash load must raise it by exactly one.
     */
    private final SplashAdListener splashListener = new SplashAdListener() {
        @Override
        public void onFinish() {
            finished++;
        }
    };

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so each test gets a fresh,
        // visible activity to host layouts.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Makes the config host unreachable without any lookup; other hosts pass through. */
    public static class OfflineInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            String host = chain.request().url().host();
            // Failing inside the interceptor throws before any DNS lookup or socket, so the call
            // fails as an unknown host would, while requests to other hosts proceed unchanged.
            if (host.endsWith(".example")) {
                throw new UnknownHostException(host);
            }
            return chain.proceed(chain.request());
        }
    }

    /**
     * Matches a substring against every log line kept since the last ShadowLog.clear(), so callers
     * clear first when an earlier message would give a false match.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void onlyZeroTurnsAdsOff() {
        // Ads start open with no control set; "1" and "false" both leave them open, only the exact
        // string "0" closes them, and clearing the control reopens them.
        assertTrue(AdConfigManager.isAdOpen());
        AdConfigManager.setAdControl("1");
        assertTrue(AdConfigManager.isAdOpen());
        AdConfigManager.setAdControl("false");
        assertTrue(AdConfigManager.isAdOpen());
        AdConfigManager.setAdControl("0");
        assertFalse(AdConfigManager.isAdOpen());
        AdConfigManager.clearAdControl();
        assertTrue(AdConfigManager.isAdOpen());
    }

    @Test
    public void lionAdManagerChoosesPlatformAndAlwaysFinishesSplash() {
        FrameLayout layout = new FrameLayout(activity);
        LionAdManager manager = new LionAdManager(activity).setTtAdPosition("tt_pos").setGdtAdPosition("gdt_pos");

        // With control "0" the banner adds no view and the splash still reports finish once,
        // without the "loadSplash..." log, so callers waiting on a splash are never left hanging.
        AdConfigManager.setAdControl("0");
        manager.loadBanner(layout, 320, 50);
        assertEquals(0, layout.getChildCount());
        manager.loadSplash(layout, splashListener);
        assertEquals(1, finished);
        assertFalse(logged("loadSplash..."));

        // With control "1" the TT platform is chosen, and the splash finishes even though no ad is
        // filled, taking the count to 2.
        AdConfigManager.setAdControl("1");
        manager.loadSplash(layout, splashListener);
        assertEquals(2, finished);
        assertTrue(logged("loadSplash this is a tt ad"));

        // GDT chosen by the app config but its permissions missing: TT stays.
        AppConfigManager.setGdtAdPlaform(true);
        // Clearing drops the earlier TT splash log, so only this banner load can satisfy the next
        // check.
        ShadowLog.clear();
        manager.loadBanner(layout, 320, 50);
        assertTrue(logged("loadBanner this is a tt ad"));
        // TT fills no ad here, so nothing is added to the layout.
        assertEquals(0, layout.getChildCount());

        // Once all three permissions are granted, the GDT setting takes effect; its splash
        // finishes at once, taking the count to 3.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLog.clear();
        manager.loadSplash(layout, splashListener);
        assertTrue(logged("loadSplash this is a gdt ad"));
        assertEquals(3, finished);
    }

    @Test
    public void adApiOfflineClearsSwitchAndFailsOnce() throws Exception {
        // Closing ads first lets the final check show that the failed request reopened them.
        AdConfigManager.setAdControl("0");
        HttpConfig.getInstance().addInterceptor(new OfflineInterceptor());
        // Index 0 counts successes and index 1 counts failures; an array is used because the
        // anonymous callback can only change a final reference's contents.
        final int[] calls = new int[2];
        new AdApi().getAdControl(new AdApi.ApiAdControlCallBack() {
            @Override
            public void onSuccess(AdControlDO result) {
                calls[0]++;
            }

            @Override
            public void onFail() {
                calls[1]++;
            }
        });
        // Polls for up to 250 × 20 ms = 5 s, idling the main looper each round so results posted
        // to it run, and stops at the first failure.
        for (int i = 0; i < 250 && calls[1] == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further 100 ms wait and idle gives a second callback a chance to arrive, so the
        // asserts prove exactly one failure and no success.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, calls[0]);
        assertEquals(1, calls[1]);
        assertTrue(AdConfigManager.isAdOpen());
    }

    @Test
    public void rewardVideoCompletesWhenAdsOffAndOnNoFill() {
        final int[] completed = new int[1];
        RewardVideoListener listener = new RewardVideoListener() {
            @Override
            public void onComplete() {
                completed[0]++;
            }
        };
        TTAdManager manager = new TTAdManager(activity).setAdPoisition("reward_pos");
        // With ads off, the reward listener completes at once, even with a null reward entity.
        AdConfigManager.setAdControl("0");
        manager.loadRewardVideoAd(null, listener);
        assertEquals(1, completed[0]);

        AdConfigManager.setAdControl("1");
        manager.loadRewardVideoAd(new RewardEntity("coin", 1, "user"), listener);
        // With ads on, TT reports no fill; idling runs anything posted to the main thread before
        // the count is checked, which must reach 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, completed[0]);
    }
}
