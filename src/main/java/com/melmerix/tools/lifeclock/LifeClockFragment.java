package com.melmerix.tools.lifeclock;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.privevia.assemble.views.viewpager.cursorviewpager.CursorPagerAdapter;

import java.util.List;

/**
 * Pages the life clock's fragments in list order; the paging itself is the library's
 * CursorPagerAdapter.
 */
public class LifeClockFragment extends CursorPagerAdapter {

    /**
     * The list is handed over as given, and its order is the page order.
     */
    public LifeClockFragment(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
