/*
 * Tabbed unit conversion screen. A ViewPager receives its pages from a UnitPagerAdapter, and a
 * TabLayout, whose tab strip is given vertical dividers between tabs, is then linked to the pager.
 * Afterwards the adapter labels the tabs. As on the single calculator screens, back is routed to
 * RewardVideoUtil.loadRewardVideo without calling super.onBackPressed.
 */
package com.melmerix.tools.unit.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.privevia.assemble.base.BaseActivity;
import com.melmerix.tools.R;
import com.melmerix.tools.unit.ui.adapter.UnitPagerAdapter;
import com.melmerix.tools.utils.RewardVideoUtil;

/**
 * 描述：单位转换Activity
 */
public class UnitActivity extends BaseActivity {

    /**
     * 单位转换适配器
     */
    private UnitPagerAdapter mFragmentPagerAdapter;

    /**
     * 标签控件
     */
    private TabLayout mTabLayout;
    /**
     * 单位转换页面
     */
    private ViewPager mViewPager;

    /**
     * 入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unit);
        showToolbar("单位转换", "#D6000000", false);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mViewPager = findViewById(R.id.viewPager);

        // The adapter must be attached before setupWithViewPager, which builds the tabs from the
        // adapter's pages.
        mFragmentPagerAdapter = new UnitPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mFragmentPagerAdapter);

        mTabLayout = findViewById(R.id.tabLayout);
        // Assumes the TabLayout's first child is the LinearLayout that holds the tabs; the cast
        // throws if it is anything else.
        LinearLayout linearLayout = (LinearLayout) mTabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this,R.drawable.tablayout_divider_vertical));
        // Linking rebuilds the tab list from the adapter, so the title setup on the next line must
        // come after it, or its changes would be replaced.
        mTabLayout.setupWithViewPager(mViewPager);
        mFragmentPagerAdapter.setTitle(mTabLayout);
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed, so this activity is not finished by the default back
        // handling.
        RewardVideoUtil.loadRewardVideo(this);
    }
}
