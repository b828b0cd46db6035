package com.melmerix.tools.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmerix.tools.home.fragment.FirstScreenFragment;
import com.melmerix.tools.home.fragment.VoiceCalculateFragment;

/**
 * MainActivity's pages: the voice calculator, then every function ("全部功能").
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public VoiceCalculateFragment mVoiceCalculateFragment;
    private FirstScreenFragment mFirstScreenFragment;

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
        mVoiceCalculateFragment = new VoiceCalculateFragment();
        mFirstScreenFragment = new FirstScreenFragment();
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? mVoiceCalculateFragment : mFirstScreenFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position == 0 ? "语音计算器" : "全部功能";
    }
}
