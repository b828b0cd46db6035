/*
 * Robolectric tests of the number-base converter and the unit converters. open follows a route
 * through VpRouter from a bare host Activity. It then loads the class the resulting Intent names
 * and starts it with that Intent, so each test also checks the route table. idle advances the main
 * looper clock by one second, running delayed posts as well as pending ones. The tabbed
 * UnitActivity is built directly, and its ViewPager pages are checked through UnitPagerAdapter.
 */
package com.melmerix.tools.unit.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.unit.ui.adapter.UnitPagerAdapter;
import com.privevia.assemble.router.VpRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnitConvertersTest {

    /** Follows the route as the home screen does and starts the Activity it leads to. */
    private Activity open(String route) throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        VpRouter.getInst().activity(home).jump(route);
        Intent intent = shadowOf(home).getNextStartedActivity();
        Class<? extends Activity> clazz =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(clazz, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void numActivityKeepsTheFourBasesInStep() throws Exception {
        Activity activity = open("tools://num");
        EditText et2 = activity.findViewById(R.id.et_2);
        EditText et8 = activity.findViewById(R.id.et_8);
        EditText et10 = activity.findViewById(R.id.et_10);
        EditText et16 = activity.findViewById(R.id.et_16);

        // 255 decimal is 11111111 binary, 377 octal and ff hex. The other fields follow at once,
        // with no idling.
        et10.setText("255");
        assertEquals("11111111", et2.getText().toString());
        assertEquals("377", et8.getText().toString());
        assertEquals("ff", et16.getText().toString());

        // Clearing any one field empties all four.
        et16.setText("");
        for (EditText et : new EditText[]{et2, et8, et10, et16}) {
            assertEquals("", et.getText().toString());
        }

        // 9 is not an octal digit, so "19" leaves the other three fields empty instead of
        // converting.
        et8.setText("19");
        assertEquals("", et2.getText().toString());
        assertEquals("", et10.getText().toString());
        assertEquals("", et16.getText().toString());
    }

    @Test
    public void eachConverterListsTheOtherUnits() throws Exception {
        // Each case gives the route, the spinner position of the source unit, the input, a line
        // the result must contain, and the source unit's own prefix, which must be absent. For
        // example, 1 英里 gives a 千米 line of 1.609344. The volume prefix starts with "\n" so that it
        // cannot match inside the 毫升 line.
        Object[][] cases = {
                {"tools://length", 11, "1", "千米 : 1.609344\n", "英里 : "},
                {"tools://area", 1, "1", "平方米 : 10000.0\n", "公顷 : "},
                {"tools://volume", 4, "1", "毫升 : 1000.0\n", "\n升 : "},
                {"tools://weight", 14, "1", "千克 : 50.80234544\n", "英担 : "},
                {"tools://temp", 0, "100", "华氏度 : 212.0\n", "摄氏度 : "},
                {"tools://storage", 4, "1", "MB : 1024.0\n", "GB : "},
        };
        for (Object[] c : cases) {
            Activity activity = open((String) c[0]);
            EditText input = activity.findViewById(R.id.et_convert_num);
            Spinner spinner = activity.findViewById(R.id.sp_convert_unit);
            TextView result = activity.findViewById(R.id.tv_convert_result);
            View button = activity.findViewById(R.id.btn_convert);
            InputMethodManager imm =
                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

            spinner.setSelection((Integer) c[1]);
            idle();
            button.performClick();
            // Clicking with empty input and with a lone "." both leave the result empty.
            assertEquals(c[0].toString(), "", result.getText().toString());
            input.setText(".");
            button.performClick();
            assertEquals(c[0].toString(), "", result.getText().toString());

            // The soft keyboard is shown first so the test can check that converting hides it.
            input.requestFocus();
            imm.showSoftInput(input, 0);
            input.setText((String) c[2]);
            button.performClick();
            String text = result.getText().toString();
            assertTrue(c[0] + ": " + text, text.contains((String) c[3]));
            assertFalse(c[0] + ": " + text, text.contains((String) c[4]));
            // One line per unit other than the selected one. split drops the trailing empty
            // string, so the final "\n" adds no element.
            assertEquals(spinner.getCount() - 1, text.split("\n").length);
            assertFalse(c[0].toString(), shadowOf(imm).isSoftInputVisible());
        }
    }

    @Test
    public void unitActivityShowsSevenTabsAndTheTappedConverter() {
        Activity activity = Robolectric.buildActivity(UnitActivity.class,
                new Intent(Intent.ACTION_VIEW)).setup().get();
        idle();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        UnitPagerAdapter adapter = (UnitPagerAdapter) pager.getAdapter();

        assertEquals(7, tabs.getTabCount());
        for (int i = 0; i < 7; i++) {
            assertEquals(adapter.mTitles[i], tabs.getTabAt(i).getText().toString());
        }

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        idle();
        assertEquals(3, pager.getCurrentItem());
        View page = adapter.getItem(3).getView();
        assertTrue(page.isShown());
        Spinner spinner = page.findViewById(R.id.sp_convert_unit);
        // Item 14 being 英担 matches the weight case above, so page 3 is the weight converter.
        assertEquals("英担", spinner.getAdapter().getItem(14).toString());
    }

    @Test
    public void backFromAConverterFinishesIt() throws Exception {
        Activity activity = open("tools://length");
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}
