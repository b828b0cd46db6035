/*
 * Supplies MainActivity's two pages through CursorPagerAdapter: the voice calculator first, then
 * the screen of all functions.
 */
package com.melmerix.tools.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melmerix.tools.home.fragment.FirstScreenFragment;
import com.melmerix.tools.home.fragment.VoiceCalculateFragment;
import com.privevia.assemble.views.viewpager.cursorviewpager.CursorPagerAdapter;

import java.util.Arrays;

/**
 * MainActivity's pages: the voice calculator, then every function ("全部功能").
 */
public class MainPagerAdapter extends CursorPagerAdapter {

    public VoiceCalculateFragment mVoiceCalculateFragment;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm, Arrays.<Fragment>asList(new VoiceCalculateFragment(), new FirstScreenFragment()));
        // Keeps the instance created for page 0 so callers can reach the calculator, e.g. for
        // onWindowFocusChanged.
        mVoiceCalculateFragment = (VoiceCalculateFragment) getItem(0);
    }
}
