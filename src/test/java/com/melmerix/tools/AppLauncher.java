/*
 * Robolectric test that runs the app from its splash screen, follows each activity it starts, and
 * can reach one route's screen by tapping through the UI. follow starts each next intent in turn.
 * show lays the window out at 480x800, prints its visible texts and saves a numbered PNG. With a
 * route set, it first tries the cards on the home pager, then falls back to the grid on the
 * calculator's second page.
 */
package com.melmerix.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.melmerix.tools.home.SplashActivity;
import com.melmerix.tools.home.manager.FunctionManager;
import com.privevia.assemble.router.RouterTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its launcher: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * [-Droute=tools://bmi]. Prints each screen's visible texts and writes target/screens/N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /**
     * Counts saved screenshots across the whole run and gives each file a unique prefix: 1-, 2-,
     * and so on.
     */
    private int screens;

    @Test
    public void launch() throws Exception {
        Activity home = follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
        String route = System.getProperty("route");
        // With no route, the run ends after the launch chain, once its screens are saved.
        if (route == null || route.isEmpty()) {
            return;
        }
        // Resolves the route to the class name of the activity it opens; each card's started
        // intent is compared against it.
        String target = RouterTable.get().getRule(route).getClazz();
        // The cards of the three pages; a route with no card is a tile of the calculator's "全部功能" page.
        ViewPager pager = home.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        for (int page = 0; page < adapter.getCount(); page++) {
            // Selecting the page and then idling lets the pager build that page's fragment view
            // before its cards are searched.
            pager.setCurrentItem(page);
            idle();
            ViewGroup cards = adapter.getItem(page).getView().findViewById(R.id.layout_wrapper);
            for (int i = 0; i < cards.getChildCount(); i++) {
                cards.getChildAt(i).findViewById(R.id.iv_background).performClick();
                // getNextStartedActivity takes the intent off the queue, so a card that does not
                // match leaves nothing behind for the next check.
                Intent intent = shadowOf(home).getNextStartedActivity();
                if (intent != null && target.equals(intent.getComponent().getClassName())) {
                    System.out.println("tap card: " + ((TextView) cards.getChildAt(i).findViewById(R.id.tv_title)).getText());
                    follow(start(intent));
                    return;
                }
            }
        }
        // Fallback: the activity opened by the first card on page 0 is followed as the calculator.
        pager.setCurrentItem(0);
        idle();
        ((ViewGroup) adapter.getItem(0).getView().findViewById(R.id.layout_wrapper)).getChildAt(0)
                .findViewById(R.id.iv_background).performClick();
        Activity calc = follow(start(shadowOf(home).getNextStartedActivity()));
        // Opens the all-functions view; the grid is then read from page 1 of the calculator's
        // pager.
        calc.findViewById(R.id.iv_all).performClick();
        idle();
        show(calc);
        ViewPager calcPager = calc.findViewById(R.id.viewPager);
        GridView grid = ((FragmentPagerAdapter) calcPager.getAdapter()).getItem(1).getView().findViewById(R.id.gridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Tile positions are matched to routes through FunctionManager, not through the grid's
            // own views.
            if (route.equals(FunctionManager.getMgr(calc).getRoutePathOfFirstScreen(i))) {
                System.out.println("tap tile " + i + " of 全部功能");
                // A null view, with position and id both set to i, fires the grid's item-click
                // listener the way a tap would.
                grid.performItemClick(null, i, i);
                follow(start(shadowOf(calc).getNextStartedActivity()));
                return;
            }
        }
        // Reached only when neither a home card nor a grid tile matched the route.
        throw new IllegalArgumentException("no home card or tile for " + route);
    }

    private static void idle() {
        // Advances the paused main looper by 1.5 s of fake time and runs the posted and delayed
        // tasks that fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the intent's target class by name and drives it through Robolectric's setup() with
        // that intent.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** Shows the activity, then each activity it starts in turn; returns the last. */
    private Activity follow(Activity activity) throws Exception {
        while (true) {
            idle();
            show(activity);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // A countdown on ScheduleManager's timer (the kinship splash) runs in real time.
            for (int i = 0; i < 30 && next == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(activity).getNextStartedActivity();
            }
            // An intent with no component also ends the chain, since start needs a class name.
            if (next == null || next.getComponent() == null) {
                return activity;
            }
            activity = start(next);
        }
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Exact 480x800 measure specs give the window a fixed size, so the layout matches the
        // bitmap even without a real display.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        System.out.println("== " + activity.getClass().getName());
        printTexts(decor);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Pre-increment makes the first file 1-Name.png.
        File file = new File(dir, (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-> " + file.getPath());
    }

    private static boolean onScreen(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // True when the view's rectangle overlaps the 480 by 800 window at all; for example, x=470
        // with width 20 counts, while x=480 does not.
        return at[0] < 480 && at[0] + view.getWidth() > 0 && at[1] < 800 && at[1] + view.getHeight() > 0;
    }

    private static void printTexts(View view) {
        // A view that is not visible hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView is printed only if it has text and lies on screen; one with no text or off
        // screen is skipped, and TextViews are never recursed into.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0 && onScreen(view)) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
