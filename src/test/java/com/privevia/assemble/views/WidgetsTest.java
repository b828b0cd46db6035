/*
 * Builds the library's custom views in an AppCompatActivity, lays them out at a fixed size and
 * drives them by clicks and pager moves. The month picker, table, cursor pager, auto banner and
 * photo scan pager report back through listeners or adapters that append to the shared events
 * list, which each test compares with the order it expects. show gives each view a real 480 by 800
 * layout before its children are inspected, and some tests idle the main looper so posted pager
 * work runs.
 */
package com.privevia.assemble.views;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.privevia.assemble.R;
import com.privevia.assemble.utils.CalendarUtil;
import com.privevia.assemble.views.dateview.YearMonthPicker;
import com.privevia.assemble.views.photo.photoscan.*;
import com.privevia.assemble.views.tableview.TableView;
import com.privevia.assemble.views.viewpager.bannerviewpager.*;
import com.privevia.assemble.views.viewpager.cursorviewpager.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private AppCompatActivity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * Sets the view as content, then measures and lays it out at exactly 480 by 800, so sizes and
     * positions are set without waiting for a frame pass.
     */
    private <V extends View> V show(V view) {
        activity.setContentView(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
        return view;
    }

    private String year(View picker) {
        return ((TextView) picker.findViewById(R.id.tv_year)).getText().toString();
    }

    @Test
    public void yearMonthPickerDisablesFutureMonthsAndStopsAtThisYear() {
        YearMonthPicker picker = show(new YearMonthPicker(activity));
        int year = CalendarUtil.getYear();
        int month = CalendarUtil.getMonth();
        // Thirteen slots so the index equals the month number; slot 0 stays unused.
        TextView[] months = new TextView[13];
        for (int m = 1; m <= 12; m++) {
            // Month views are found by resource name, tv_month_1 to tv_month_12; only months up to
            // the current one may be clickable.
            months[m] = picker.findViewById(activity.getResources().getIdentifier("tv_month_" + m, "id", activity.getPackageName()));
            assertEquals("month " + m, m <= month, months[m].isClickable());
        }
        picker.setDateSelectListener(new YearMonthPicker.DateSelectListener() {
            @Override
            public void onSelect(int y, int m) {
                events.add(y + "-" + m);
            }
        });
        // Clicking month 1 reports the shown year joined to 1 by a dash.
        months[1].performClick();
        assertEquals(Arrays.asList(year + "-1"), events);

        // One year back, all twelve months are clickable because none lies in the future.
        picker.findViewById(R.id.iv_select_year_left).performClick();
        assertEquals((year - 1) + "年", year(picker));
        assertTrue(months[12].isClickable());
        // Two clicks right from last year end on this year, so the right arrow does not pass the
        // current year.
        picker.findViewById(R.id.iv_select_year_right).performClick();
        picker.findViewById(R.id.iv_select_year_right).performClick();
        assertEquals(year + "年", year(picker));
    }

    @Test
    public void tableViewRowsFoldAndClicks() {
        TableView table = show(new TableView(activity));
        table.init(new TableView.TableAdapter() {
            @Override
            public View getItemView(android.content.Context context, Object itemData, int position) {
                return new TextView(context);
            }
        }, 2, Arrays.asList("a", "b", "c", "d", "e"), new TableView.TableAdapter.ItemClickListener() {
            @Override
            public void onClick(Object data, int position, View view) {
                events.add(data + "@" + position);
            }

            @Override
            public void onLongClick(Object data, int position, View view) {
            }
        });
        // Five items in two columns give three rows; the last row has one item, and its empty
        // second cell is INVISIBLE, which keeps its space.
        assertEquals(3, table.getChildCount());
        assertEquals(View.INVISIBLE, ((TableRow) table.getChildAt(2)).getChildAt(1).getVisibility());

        // foldRemainRows(1) keeps the first row and sets every later row GONE; unfold makes them
        // visible again.
        table.foldRemainRows(1);
        assertEquals(View.GONE, table.getChildAt(1).getVisibility());
        assertEquals(View.GONE, table.getChildAt(2).getVisibility());
        table.unfold();
        assertEquals(View.VISIBLE, table.getChildAt(2).getVisibility());

        ((TableRow) table.getChildAt(1)).getChildAt(1).performClick();
        // Row 1, column 1 is position 1 * 2 + 1 = 3, which holds "d", so the click reports "d@3".
        assertEquals(Arrays.asList("d@3"), events);
    }

    @Test
    public void cursorPagerViewTitlesFollowThePage() {
        CursorPagerView view = new CursorPagerView(activity);
        // The fragments go through the activity's support FragmentManager before show lays the
        // view out.
        view.setFragments(activity.getSupportFragmentManager(), Arrays.asList(
                new CursorFragment(new Fragment(), "收入"), new CursorFragment(new Fragment(), "支出")),
                new CursorParams());
        show(view);
        ViewGroup titles = view.findViewById(R.id.ll_titles);
        assertEquals("支出", ((TextView) titles.getChildAt(1)).getText().toString());

        // Clicking the second title moves the pager to page 1 and swaps the title colors, the
        // clicked title taking the first color checked and the other title the second.
        titles.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) view.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals(Color.parseColor("#12C286"), ((TextView) titles.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.parseColor("#464646"), ((TextView) titles.getChildAt(0)).getCurrentTextColor());
    }

    @Test
    public void autoBannerDotsFollowThePage() throws InterruptedException {
        AutoBannerView<String> banner = show(new AutoBannerView<String>(activity));
        banner.setAdapter(bannerAdapter(Arrays.asList("x", "y", "z")));
        ViewPager pager = banner.findViewById(R.id.bannerViewPager);
        ViewGroup dots = banner.findViewById(R.id.dotView);
        assertEquals(3, dots.getChildCount());
        assertSelectedDot(dots, 0);

        // Stops auto-scroll and drains pending main-looper work, so the page read next cannot move
        // before the timed step.
        banner.stopAutoScroll();
        ShadowLooper.idleMainLooper();
        int before = pager.getCurrentItem();
        banner.startAutoScroll();
        // Real time passes so the scroll delay can elapse, and idling then runs whatever is due;
        // the assertion needs exactly one step in these four seconds.
        Thread.sleep(4000);
        ShadowLooper.idleMainLooper();
        banner.stopAutoScroll();
        assertEquals(before + 1, pager.getCurrentItem());
        // Dot 1 is then the only selected dot, so the indicator follows the page.
        assertSelectedDot(dots, 1);
    }

    @Test
    public void bannersKeepTheirOwnSizeAndWaitForData() {
        AutoBannerView<String> banner = show(new AutoBannerView<String>(activity));
        // With an empty list the banner builds no dots until setData supplies items.
        banner.setAdapter(bannerAdapter(new ArrayList<String>()));
        ViewGroup dots = banner.findViewById(R.id.dotView);
        assertEquals(0, dots.getChildCount());

        banner.setData(Arrays.asList("x", "y", "z"));
        // A second banner with two items is created after setData; the first must keep its own
        // three dots, so the size is not shared between instances.
        AutoBannerView<String> other = new AutoBannerView<String>(activity);
        other.setAdapter(bannerAdapter(Arrays.asList("p", "q")));
        // After idling, jumping to page 2 without animation makes the adapter load "z", which
        // loadImage records in events.
        ShadowLooper.idleMainLooper();
        ((ViewPager) banner.findViewById(R.id.bannerViewPager)).setCurrentItem(2, false);
        banner.stopAutoScroll();
        other.stopAutoScroll();
        assertEquals(3, dots.getChildCount());
        assertTrue(events.toString(), events.contains("z"));
    }

    /**
     * Adapter whose loadImage records each URL in events and whose getImageUrl passes the item
     * through unchanged.
     */
    private BannerPagerAdapter<String> bannerAdapter(List<String> data) {
        return new BannerPagerAdapter<String>(activity, data) {
            @Override
            public void loadImage(ImageView imageView, String picUrl) {
                events.add(picUrl);
            }

            @Override
            public String getImageUrl(String data) {
                return data;
            }

            @Override
            public void onClick(String data, View v, int position) {
            }
        };
    }

    private void assertSelectedDot(ViewGroup dots, int selected) {
        // Drawables loaded from the same resource share one ConstantState, so an identity check
        // picks out the selected dot image; only the dot at selected may match.
        Object selectedState = activity.getDrawable(R.drawable.bm_dot_selected).getConstantState();
        for (int i = 0; i < dots.getChildCount(); i++) {
            assertEquals("dot " + i, i == selected, ((ImageView) dots.getChildAt(i)).getDrawable().getConstantState() == selectedState);
        }
    }

    @Test
    public void photoScanPagerShowsPhotoViews() {
        // The adapter is set after the first show, so show runs again to lay out the pages.
        PsViewPager pager = show(new PsViewPager(activity));
        pager.setAdapter(new PhotoScanPagerAdapter<String>(activity, Arrays.asList("p1", "p2", "p3")) {
            @Override
            public void loadImage(ImageView imageView, String picUrl) {
                events.add("load " + picUrl);
            }

            @Override
            public String getImageUrl(String data) {
                return data;
            }

            @Override
            public void onClick(String data, View v, int position) {
                events.add("click " + data + "@" + position);
            }
        });
        show(pager);
        // Three items but two children: ViewPager keeps the current page and one neighbor by
        // default, so only p1 and p2 are loaded.
        assertEquals(2, pager.getChildCount());
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        // Clicking the first PhotoView reports its item and position 0 after the two loads.
        pager.getChildAt(0).performClick();
        assertEquals(Arrays.asList("load p1", "load p2", "click p1@0"), events);
    }
}
