package com.melmerix.tools.relationship;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.privevia.assemble.router.VpRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashRelationShipActivityTest {

    @Test
    public void routeOpensSplashWhoseCountdownOpensTheCalculator() throws Exception {
        // A plain Activity serves only as the router's context. The Intent it would start is read
        // back from its shadow and is never actually launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VpRouter.getInst().activity(host).jump("tools://relationship");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashRelationShipActivity.class.getName(), intent.getComponent().getClassName());

        // The splash is built with the routed Intent, so it sees exactly what the route produced.
        ActivityController<SplashRelationShipActivity> controller =
                Robolectric.buildActivity(SplashRelationShipActivity.class, intent).setup();
        SplashRelationShipActivity splash = controller.get();
        TextView timeDown = (TextView) splash.findViewById(R.id.tv_time_down);

        // The countdown (from 2) runs on ScheduleManager's real timer: one tick a second.
        Intent next = null;
        // The one-second label is checked inside the loop, because once the next Activity has
        // started the label may already have changed.
        boolean sawOne = false;
        // A ten-second deadline keeps a stalled countdown from hanging the test. If the deadline
        // passes, next stays null and the assertions after the loop fail.
        long end = System.currentTimeMillis() + 10000;
        while (next == null && System.currentTimeMillis() < end) {
            // Short sleeps let ticks arrive in real time, and idling afterwards runs whatever they
            // posted to the main looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            sawOne |= "点击跳过( 1 )".equals(timeDown.getText().toString());
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertTrue(sawOne);
        assertEquals(RelationShipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void pauseAndResumeKeepOneCountdown() throws Exception {
        // Pausing and resuming right after setup checks that resuming does not add a second
        // countdown. Exactly one start is expected.
        ActivityController<SplashRelationShipActivity> controller =
                Robolectric.buildActivity(SplashRelationShipActivity.class).setup().pause().resume();
        SplashRelationShipActivity splash = controller.get();
        // 3.5 seconds covers a countdown from 2 with margin, so a duplicate timer would also have
        // fired by now.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        int started = 0;
        // Each getNextStartedActivity call removes one queued Intent, so the loop counts every
        // start and stops at null.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            started++;
        }
        assertEquals(1, started);
        controller.pause().stop().destroy();
    }

    @Test
    public void tapSkipsTheCountdown() throws Exception {
        ActivityController<SplashRelationShipActivity> controller =
                Robolectric.buildActivity(SplashRelationShipActivity.class).setup();
        SplashRelationShipActivity splash = controller.get();
        // Clicking the countdown label is the skip action.
        splash.findViewById(R.id.tv_time_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(RelationShipActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The stopped countdown opens nothing more.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
