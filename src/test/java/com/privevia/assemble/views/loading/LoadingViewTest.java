/*
 * Runs LoadingView through its animation phases by starting it, ending it with a tick or a wrong
 * mark, and idling the main looper so scheduled frames advance. The test reads the package-private
 * drawStatues field and tick coordinates directly to see which phase and positions the view
 * reached.
 */
package com.privevia.assemble.views.loading;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.privevia.assemble.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingViewTest {

    @Test
    public void stopTickAndStopWrongReachTheirPhases() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingView tick = start(activity);
        // Measured with UNSPECIFIED specs, the view takes the bm_loading_ico_size dimension as its
        // width.
        int size = activity.getResources().getDimensionPixelSize(R.dimen.bm_loading_ico_size);
        assertEquals(size, tick.getMeasuredWidth());
        // Right after start and one draw, the view is in the inner circle phase and reports
        // loading.
        assertEquals(tick.DrawStatuesInnerCircle, tick.drawStatues);
        assertTrue(tick.isLoading());
        tick.stopTick();

        LoadingView wrong = start(activity);
        wrong.stopWrong();

        // Three seconds of looper time carry both views through their frames: the tick to its last
        // right-stroke phase, the wrong mark to its second stroke.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(tick.DrawStatuesRightSec, tick.drawStatues);
        assertEquals(wrong.DrawStatuesWrong2, wrong.drawStatues);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tickRestartedAtAnotherSizeDrawsOnlyTheNewTick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int size = activity.getResources().getDimensionPixelSize(R.dimen.bm_loading_ico_size);
        LoadingView view = new LoadingView(activity);
        tick(view, size);
        // Midpoint of the final tick segment drawn at the first size.
        float oldX = (view.rightMiddleX + view.rightEndX) / 2;
        float oldY = (view.rightMiddleY + view.rightEndY) / 2;

        Bitmap bitmap = tick(view, size * 2);
        // At double size the new tick lies elsewhere, so the old midpoint must stay white; a tick
        // left over from the first size would mark it.
        assertEquals(Color.WHITE, bitmap.getPixel((int) oldX, (int) oldY));
    }

    /**
     * Lays out at an exact square, starts, draws, stops with a tick, idles until the tick is
     * complete, then draws the final frame onto the returned bitmap.
     */
    private Bitmap tick(LoadingView view, int size) {
        int spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, size, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        view.start();
        view.draw(new Canvas(bitmap));
        view.stopTick();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(view.DrawStatuesRightSec, view.drawStatues);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private LoadingView start(Activity activity) {
        LoadingView view = new LoadingView(activity);
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.start();
        view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
        return view;
    }
}
