/*
 * Pages the home grid across two fragments, FirstScreenFragment then SecondScreenFragment, through
 * the library's CursorPagerAdapter.
 */
package com.melmerix.tools.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melmerix.tools.home.fragment.FirstScreenFragment;
import com.melmerix.tools.home.fragment.SecondScreenFragment;
import com.privevia.assemble.views.viewpager.cursorviewpager.CursorPagerAdapter;

import java.util.Arrays;

/**
 * The two pages of the home grid.
 */
public class HomeViewPagerAdapter extends CursorPagerAdapter {

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new FirstScreenFragment(), new SecondScreenFragment()));
    }

    /**
     * Same value as getCount, which here is the two pages.
     */
    public int getSize() {
        return getCount();
    }
}
