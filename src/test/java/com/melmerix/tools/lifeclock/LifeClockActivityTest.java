/*
 * Robolectric tests of the two life-clock pages. `openPage` builds a fresh activity and takes the
 * view of the pager fragment at a position. `pickTenYearsBack` clicks a date button and feeds the
 * date exactly ten years ago into the dialog's callback. setUp and tearDown pin the default time
 * zone to UTC and restore it afterwards, so the expected counts follow only from `days`, the whole
 * days between that date and today.
 */
package com.melmerix.tools.lifeclock;

import android.app.DatePickerDialog;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmerix.tools.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeClockActivityTest {

    /**
     * Captured at construction, before setUp changes it, so tearDown can restore the zone the
     * runner started with.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final LocalDate tenYearsBack = LocalDate.now().minusYears(10);
    // Whole days from that date to today, 3652 or 3653 with the leap days between.
    private final long days = ChronoUnit.DAYS.between(tenYearsBack, LocalDate.now());
    private View page;

    @Before
    public void setUp() {
        // No daylight-saving hour between the two dates.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    private void openPage(int position) {
        LifeClockActivity activity = Robolectric.buildActivity(LifeClockActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.vp_life);
        // Reading the fragment view straight from the adapter relies on setup having already
        // created and attached it.
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private void pickTenYearsBack(int button) {
        page.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // `LocalDate` months start at 1 while the dialog callback uses zero-based months.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(null, tenYearsBack.getYear(),
                tenYearsBack.getMonthValue() - 1, tenYearsBack.getDayOfMonth());
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void clockPageCountsTheTimeSinceThePickedDate() {
        openPage(0);
        pickTenYearsBack(R.id.bt_day);
        assertEquals("10", text(R.id.tv_clock1));
        assertEquals("10", text(R.id.tv_year));
        // Months and weeks are whole-day counts divided by 30 and 7 with truncation. For example,
        // 3652 days gives 121 months and 521 weeks.
        assertEquals(String.valueOf(days / 30), text(R.id.tv_month));
        assertEquals(String.valueOf(days / 7), text(R.id.tv_week));
        assertEquals(String.valueOf(days), text(R.id.tv_day));
        assertEquals(String.valueOf(days * 24), text(R.id.tv_hour));
        assertEquals(String.valueOf(days * 24 * 60), text(R.id.tv_minute));
    }

    @Test
    public void lifePageCountsWhatIsLeftOfTheAge() {
        openPage(1);
        ((EditText) page.findViewById(R.id.et_age)).setText("80");
        pickTenYearsBack(R.id.btn_life);
        // The expected life span counts 365 days per year with no leap days. At 80 years and 3652
        // days lived, 25548 days remain.
        long left = 80 * 365 - days;
        assertEquals("70", text(R.id.tv_life));
        assertEquals(String.valueOf(left), text(R.id.tv_day));
        // The remaining days split 5 to 7 and 2 to 7, each truncated. 25548 gives 18248 working
        // days and 7299 weekend days.
        assertEquals(String.valueOf(left * 5 / 7), text(R.id.tv_workingday));
        assertEquals(String.valueOf(left * 2 / 7), text(R.id.tv_weekend));
    }

    @Test
    public void lifePageWithoutAnAgeOnlyAsksForIt() {
        openPage(1);
        pickTenYearsBack(R.id.btn_life);
        assertEquals("请输入预计寿命", ShadowToast.getTextOfLatestToast());
        // Without an age the page keeps its initial 0 instead of computing anything.
        assertEquals("0", text(R.id.tv_life));
    }
}
