/*
 * Supplies HomeProActivity's three card pages, Pro1Fragment to Pro3Fragment in that order, through
 * the library's CursorPagerAdapter.
 */
package com.melmerix.tools.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melmerix.tools.home.fragment.Pro1Fragment;
import com.melmerix.tools.home.fragment.Pro2Fragment;
import com.melmerix.tools.home.fragment.Pro3Fragment;
import com.privevia.assemble.views.viewpager.cursorviewpager.CursorPagerAdapter;

import java.util.Arrays;

/**
 * The three card pages of HomeProActivity.
 */
public class ProPagerAdapter extends CursorPagerAdapter {

    public ProPagerAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new Pro1Fragment(), new Pro2Fragment(), new Pro3Fragment()));
    }
}
