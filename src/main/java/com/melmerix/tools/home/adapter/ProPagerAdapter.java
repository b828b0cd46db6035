package com.melmerix.tools.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmerix.tools.home.fragment.Pro1Fragment;
import com.melmerix.tools.home.fragment.Pro2Fragment;
import com.melmerix.tools.home.fragment.Pro3Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The three card pages of HomeProActivity.
 */
public class ProPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments = new ArrayList<>();

    public ProPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragments.add(new Pro1Fragment());
        mFragments.add(new Pro2Fragment());
        mFragments.add(new Pro3Fragment());
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
