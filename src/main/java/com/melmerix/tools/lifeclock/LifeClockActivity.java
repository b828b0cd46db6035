/*
 * Hosts the two life-clock pages in a ViewPager. Page 0 is ClockFragment and page 1 is
 * LifeFragment, both served through a LifeClockFragment adapter. A banner ad is loaded into a
 * FrameLayout below them, and back presses are routed to RewardVideoUtil.
 */
package com.melmerix.tools.lifeclock;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;

import com.privevia.shell.advertisement.base.LionAdManager;
import com.melmerix.tools.R;
import com.privevia.assemble.base.BaseActivity;
import com.melmerix.tools.utils.RewardVideoUtil;

import java.util.ArrayList;
import java.util.List;

public class LifeClockActivity extends BaseActivity {
    private ViewPager mViewPager;
    private FrameLayout mFrameLayout;
    private List<Fragment> mList;
    private LifeClockFragment adapter;

    /**
     * Launches the activity with a plain explicit intent that carries no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, LifeClockActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lifeclock);
        showToolbar("生命时钟");
        initView();
    }

    private void initView() {
        mViewPager = findViewById(R.id.vp_life);
        mFrameLayout = findViewById(R.id.fl_lifeclock);
        mList = new ArrayList<>();
        mList.add(new ClockFragment());
        mList.add(new LifeFragment());
        // The adapter receives the support fragment manager and the page list, and the list order
        // sets the page order.
        adapter = new LifeClockFragment(getSupportFragmentManager(), mList);
        mViewPager.setAdapter(adapter);
        // Starts on the ClockFragment page.
        mViewPager.setCurrentItem(0);

        loadAd();
    }

    private void loadAd() {
        // LionAdManager is given two ad position ids and told to load a banner sized 600 by 150
        // into mFrameLayout.
        new LionAdManager(this)
                .setGdtAdPosition("YOUR_GDT_AD_POSITION")
                .setTtAdPosition("YOUR_TT_AD_POSITION")
                .loadBanner(mFrameLayout, 600, 150);
    }



    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called here, so the default back handling of the base class
        // does not run from this method.
        RewardVideoUtil.loadRewardVideo(this);
    }


}
