/*
 * Hosts a ViewPager from MainPagerAdapter under a custom toolbar whose title and toggle icon
 * follow the selected page. The icon switches the pager between pages 0 and 1, and window-focus
 * changes are passed to the adapter's voice-calculator fragment. Leaving takes a second back press
 * within two seconds, and an exit event from the event bus also finishes the activity.
 */
package com.melmerix.tools.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.eventbus.BasicEvent;
import com.privevia.assemble.utils.ToastUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.home.adapter.MainPagerAdapter;

public class MainActivity extends BaseActivity {

    private ViewPager viewPager;
    private RelativeLayout rl_toobar;
    private TextView tv_title;
    private ImageView iv_all;
    private Handler mHandler = new Handler();
    /**
     * Defaults to 0 and changes only in onPageSelected, which matches the pager's first page
     * before any swipe.
     */
    private int mCurrentPosition;
    private MainPagerAdapter mMainPagerAdapter;

    public static void start(Context context){
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initView();
    }


    private void initView(){
        rl_toobar = findViewById(R.id.rl_toobar);
        tv_title = findViewById(R.id.tv_title);
        iv_all = findViewById(R.id.iv_all);
        viewPager = findViewById(R.id.viewPager);
        mMainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mMainPagerAdapter);
        iv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any page other than 0 sends the pager back to 0, so the icon works as a two-way
                // switch.
                if(mCurrentPosition == 0) viewPager.setCurrentItem(1);
                else viewPager.setCurrentItem(0);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
                // Pages 0 and 1 each set their own title and toggle icon. Other positions leave
                // both unchanged.
                if(i == 0){
                    tv_title.setText("语音计算器");
                    iv_all.setImageResource(R.drawable.icon_type);
                }else if(i == 1){
                    tv_title.setText("全部功能");
                    iv_all.setImageResource(R.drawable.icon_calculator);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // This reads the adapter's mVoiceCalculateFragment field directly, so that field must be
        // non-null by the time the window's focus changes. The fragment receives the same hasFocus
        // flag.
        mMainPagerAdapter.mVoiceCalculateFragment.onWindowFocusChanged(hasFocus);
    }

    long clickTime = 0;
    @Override
    public void onBackPressed() {
        // Uses the same two-second rule as HomeProActivity: clickTime starts at 0, so the first
        // press only shows the prompt.
        if(System.currentTimeMillis() - clickTime > 2000){
            clickTime = System.currentTimeMillis();
            ToastUtil.showCenter("在按一次退出");
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onEvent(BasicEvent event) {
        super.onEvent(event);
        if("eventtype_exit_homeactivity".equals(event.getType())){
            finish();
        }
    }
}
