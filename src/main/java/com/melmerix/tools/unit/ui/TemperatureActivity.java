/*
 * Temperature calculator screen: it inflates activity_tempurate, shows a titled toolbar and places
 * a TemperatureFragment into fragment_wraper under the tag "温度". A banner ad is then loaded into
 * fl_ad_layout. Pressing back calls RewardVideoUtil.loadRewardVideo without super.onBackPressed,
 * so whether the screen closes is left to that helper.
 */
package com.melmerix.tools.unit.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.utils.FragmentUtil;
import com.privevia.shell.advertisement.base.LionAdManager;
import com.melmerix.tools.R;
import com.melmerix.tools.unit.ui.fragment.TemperatureFragment;
import com.melmerix.tools.utils.RewardVideoUtil;

/**
 * 功能描述：温度计算器页面
 */
public class TemperatureActivity extends BaseActivity {
    private FrameLayout fl_ad_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tempurate);
        showToolbar("温度计算器", "#D6000000", false);
        FragmentUtil.initFragment(getSupportFragmentManager(),
                new TemperatureFragment(), "温度", R.id.fragment_wraper);

        // Resolved from the inflated layout and needed by loadAd immediately after.
        fl_ad_layout = findViewById(R.id.fl_ad_layout);
        loadAd();
    }

    private void loadAd(){
        // A fresh manager each time; the chained setters return it so loadBanner can follow in the
        // same expression.
        LionAdManager manager = new LionAdManager(this);
        manager.setGdtAdPosition("YOUR_GDT_AD_POSITION_ID").setTtAdPosition("YOUR_TT_AD_POSITION_ID").loadBanner(fl_ad_layout,600,150);
    }

    @Override
    public void onBackPressed() {
        RewardVideoUtil.loadRewardVideo(this);
    }
}
