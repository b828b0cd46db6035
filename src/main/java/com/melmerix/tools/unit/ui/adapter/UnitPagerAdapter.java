/*
 * Feeds a tabbed pager seven unit-conversion pages. Each title in mTitles pairs with the fragment
 * at the same index in mFragments. The pager reads pages through getCount and getItem, while
 * setTitle labels an already populated TabLayout in that same index order.
 */
package com.melmerix.tools.unit.ui.adapter;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.melmerix.tools.unit.ui.fragment.AreaFragment;
import com.melmerix.tools.unit.ui.fragment.LengthFragment;
import com.melmerix.tools.unit.ui.fragment.NumberFragment;
import com.melmerix.tools.unit.ui.fragment.StorageFragment;
import com.melmerix.tools.unit.ui.fragment.TemperatureFragment;
import com.melmerix.tools.unit.ui.fragment.VolumeFragment;
import com.melmerix.tools.unit.ui.fragment.WeightFragment;

public class UnitPagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i must line up with mFragments[i], because setTitle labels tabs by position.
     */
    public String[] mTitles = {"长度", "面积", "体积", "重量", "温度","存储单位" ,"进制转换"};
    /**
     * Built once with the adapter, so getItem hands back the same instance for a position every
     * time it is asked.
     */
    private Fragment[] mFragments = {
            new LengthFragment(),
            new AreaFragment(),
            new VolumeFragment(),
            new WeightFragment(),
            new TemperatureFragment(),
            new StorageFragment(),
            new NumberFragment(),
    };

    public UnitPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * The tab layout must already hold at least mTitles.length tabs, since each getTabAt result is
     * used without a check.
     */
    public void setTitle(TabLayout tabLayout) {
        for (int i = 0; i < mTitles.length; i++) {
            tabLayout.getTabAt(i).setText(mTitles[i]);
        }

    }

    @Override
    public Fragment getItem(int position) {
        return mFragments[position];
    }


    @Override
    public int getCount() {
        return mFragments.length;
    }

}
