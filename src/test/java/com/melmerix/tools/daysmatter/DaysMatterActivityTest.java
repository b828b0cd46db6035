/*
 * Robolectric test of the days-matter list. `add()` types a title, opens the date dialog and calls
 * its date-set callback directly with a date relative to today, then presses add. `rows()`
 * rebuilds each list row through the adapter as "title days-text". The test builds a second
 * activity to show that events survive a new activity instance, and that a past event is shown
 * with elapsed days next to a future one.
 */
package com.melmerix.tools.daysmatter;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melmerix.tools.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaysMatterActivityTest {

    private static void add(DaysMatterActivity activity, String title, int daysFromToday) {
        // Dates are relative to the real current day, so the expected "10 days" text holds on any
        // run date.
        LocalDate date = LocalDate.now().plusDays(daysFromToday);
        ((EditText) activity.findViewById(R.id.et_event_title)).setText(title);
        activity.findViewById(R.id.btn_event_date).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The callback expects a zero-based month, while `LocalDate` months run 1 to 12, so one is
        // subtracted.
        shadowOf(dialog).getOnDateSetListenerCallback().onDateSet(null, date.getYear(),
                date.getMonthValue() - 1, date.getDayOfMonth());
        activity.findViewById(R.id.btn_event_add).performClick();
    }

    private static List<String> rows(DaysMatterActivity activity) {
        ListView list = activity.findViewById(R.id.lv_events);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The two texts are joined with a single space so each row compares as one string,
            // such as "考试 还有10天".
            rows.add(((TextView) row.findViewById(R.id.tv_event_title)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_event_days)).getText());
        }
        return rows;
    }

    @Test
    public void eventsShowDaysLeftOrSinceAndAreKept() {
        DaysMatterActivity activity = Robolectric.buildActivity(DaysMatterActivity.class).setup().get();
        add(activity, "考试", 10);
        assertEquals(Collections.singletonList("考试 还有10天"), rows(activity));

        // The new activity starts empty apart from what was saved earlier, so seeing the first
        // event here shows that it was persisted.
        activity = Robolectric.buildActivity(DaysMatterActivity.class).setup().get();
        assertEquals(Collections.singletonList("考试 还有10天"), rows(activity));
        add(activity, "搬家", -10);
        // With these two events, the one ten days in the past is listed before the one ten days
        // ahead.
        assertEquals(Arrays.asList("搬家 已经10天", "考试 还有10天"), rows(activity));
    }
}
