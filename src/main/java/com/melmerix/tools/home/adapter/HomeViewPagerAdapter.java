package com.melmerix.tools.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmerix.tools.home.fragment.FirstScreenFragment;
import com.melmerix.tools.home.fragment.SecondScreenFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The two pages of the home grid.
 */
public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public HomeViewPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragments.add(new FirstScreenFragment());
        mFragments.add(new SecondScreenFragment());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    public int getSize() {
        return getCount();
    }
}
