/*
 * Robolectric tests of library helpers. They cover FragmentUtil transactions in
 * android.R.id.content, PermissionAdapter's callback handling, TableAdapter's grid of TableRows
 * and ListBaseAdapter behind a RecyclerView. Each test builds its own host Activity and checks
 * fragment manager state, callback lists or the resulting views directly.
 */
package com.privevia.assemble;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.privevia.assemble.adapter.PermissionAdapter;
import com.privevia.assemble.adapter.TableAdapter;
import com.privevia.assemble.recyclerview.ListBaseAdapter;
import com.privevia.assemble.recyclerview.SuperViewHolder;
import com.privevia.assemble.utils.FragmentUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LibraryAdaptersTest {

    @Test
    public void fragmentUtilAddsReplacesAndRemoves() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        Fragment third = new Fragment();

        FragmentUtil.initFragment(manager, first, "first");
        // Fragment commits run later on the looper, so pending transactions are executed before
        // each lookup.
        manager.executePendingTransactions();
        assertSame(first, manager.findFragmentById(android.R.id.content));
        FragmentUtil.initFragment(manager, second, "second");
        manager.executePendingTransactions();
        // A second initFragment replaces the first, whose tag is no longer found.
        assertNull(manager.findFragmentByTag("first"));
        assertSame(second, manager.findFragmentById(android.R.id.content));

        FragmentUtil.addFragment(manager, third, "third");
        manager.executePendingTransactions();
        assertSame(third, manager.findFragmentByTag("third"));
        // addFragment adds the new fragment alongside the shown one and hides the shown one,
        // leaving it attached.
        assertEquals(true, second.isHidden());
        FragmentUtil.removeFragment(manager, "third");
        // No executePendingTransactions comes before this check, so removeFragment applies the
        // removal synchronously.
        assertNull(manager.findFragmentByTag("third"));
    }

    @Test
    public void permissionAdapterAnswersAtOnceOrAfterTheResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionAdapter adapter = new PermissionAdapter(activity);
        final List<String> answers = new ArrayList<>();
        PermissionAdapter.PermissionVerifyCallBack callback = new PermissionAdapter.PermissionVerifyCallBack() {
            @Override
            public void onPermissionGet() {
                answers.add("get");
            }

            @Override
            public void onPermissionLost() {
                answers.add("lost");
            }
        };
        // With camera access granted beforehand, the request answers "get" at once without asking
        // the Activity.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        adapter.requestCameraPermission(callback);
        assertEquals(Arrays.asList("get"), answers);

        adapter.requestMicrophonePermission(callback);
        assertEquals(1, answers.size());
        // The microphone is not granted, so the request goes to the Activity with request code 6
        // and the callback waits.
        assertEquals(6, shadowOf(activity).getLastRequestedPermission().requestCode);
        adapter.onRequestPermissionsResult(6, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        adapter.onRequestPermissionsResult(6, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The denied result adds "lost". The granted result that follows with the same code adds
        // nothing, so only the first result is answered.
        assertEquals(Arrays.asList("get", "lost"), answers);
    }

    @Test
    public void tableAdapterFillsRowsPadsTheLastOneAndReportsTaps() {
        Context context = Robolectric.buildActivity(Activity.class).setup().get();
        TableLayout layout = new TableLayout(context);
        // Seven items in three columns give rows of 3, 3 and 1. Positions run across rows, so row
        // 1, column 1 is position 4, "e", and row 0, column 2 is position 2, "c".
        TableAdapter adapter = new TableAdapter(3, layout, Arrays.asList("a", "b", "c", "d", "e", "f", "g"), context) {
            @Override
            public View getItemView(Context context, Object item, int position) {
                TextView view = new TextView(context);
                view.setText((String) item);
                return view;
            }
        };
        final List<String> taps = new ArrayList<>();
        // The listener is set after the rows were built in the constructor, so the cells must
        // consult it when tapped.
        adapter.setOnItemClick(new TableAdapter.ItemClickListener() {
            @Override
            public void onClick(Object item, int position, View root) {
                taps.add(item + "@" + position);
            }

            @Override
            public void onLongClick(Object item, int position, View root) {
                taps.add("long " + item + "@" + position);
            }
        });
        ((TableRow) layout.getChildAt(1)).getChildAt(1).performClick();
        ((TableRow) layout.getChildAt(0)).getChildAt(2).performLongClick();
        assertEquals(Arrays.asList("e@4", "long c@2"), taps);
        assertEquals(3, layout.getChildCount());
        TableRow last = (TableRow) layout.getChildAt(2);
        assertEquals(3, last.getChildCount());
        assertEquals("g", ((TextView) last.getChildAt(0)).getText().toString());
        // The last row is padded to three cells. The two placeholders are INVISIBLE rather than
        // GONE, so they still take their column's space.
        assertEquals(View.INVISIBLE, last.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, last.getChildAt(2).getVisibility());
    }

    @Test
    public void listBaseAdapterShowsSetAddedAndRemovedItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        ListBaseAdapter<String> adapter = new ListBaseAdapter<String>(activity) {
            @Override
            public int getLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void onBindItemHolder(SuperViewHolder holder, int position) {
                TextView text = holder.getView(android.R.id.text1);
                // mDataList is the adapter's list, filled by setDataList and addAll.
                text.setText(mDataList.get(position));
            }
        };
        recyclerView.setAdapter(adapter);
        // Fixed 480×800 layout params give the RecyclerView a size to lay out into.
        activity.setContentView(recyclerView, new FrameLayout.LayoutParams(480, 800));

        adapter.setDataList(Arrays.asList("one", "two"));
        adapter.addAll(Arrays.asList("three"));
        // Setting [one, two], adding three and removing index 0 leaves [two, three].
        adapter.remove(0);
        // Measuring and laying out by hand makes the RecyclerView create the views for both items.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        assertEquals(Arrays.asList("two", "three"), adapter.getDataList());
        assertEquals(2, recyclerView.getChildCount());
        assertEquals("two", ((TextView) recyclerView.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
    }
}
