/*
 * Area calculator screen: it sets its layout, shows the toolbar titled for area and places an
 * AreaFragment into fragment_wraper under the tag "面积". It then loads a banner ad into
 * fl_ad_layout. The back key is routed to RewardVideoUtil.loadRewardVideo and super.onBackPressed
 * is never called, so the default finishing does not happen here.
 */
package com.melmerix.tools.unit.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.FragmentUtil;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.melmerix.tools.R;
import com.melmerix.tools.unit.ui.fragment.AreaFragment;
import com.melmerix.tools.utils.RewardVideoUtil;

/**
 * 功能描述：面积计算器页面
 */
public class AreaActivity extends BaseActivity {
    private FrameLayout fl_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area);
        showToolbar("面积计算器", "#D6000000", false);
        FragmentUtil.initFragment(getSupportFragmentManager(),
                new AreaFragment(), "面积", R.id.fragment_wraper);

        // Must be looked up before loadAd, because loadBanner places the banner into this
        // container.
        fl_ad_layout = findViewById(R.id.fl_ad_layout);
        loadAd();
    }

    private void loadAd(){
        // A new manager is built on each call; both position setters return it, which allows the
        // chained call into loadBanner.
        LionAdManager manager = new LionAdManager(this);
        manager.setGdtAdPosition("YOUR_GDT_AD_POSITION_ID").setTtAdPosition("YOUR_TT_AD_POSITION_ID").loadBanner(fl_ad_layout,600,150);
    }

    @Override
    public void onBackPressed() {
        RewardVideoUtil.loadRewardVideo(this);
    }
}
