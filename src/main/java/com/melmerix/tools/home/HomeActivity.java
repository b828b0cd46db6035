/*
 * Builds a home screen whose ViewPager pages come from HomeViewPagerAdapter, with a PageDotView
 * tracking the selected page. onCreate sets the layout, view model and toolbar, wires the pager
 * and dots in init, asks for location, storage and phone-state permissions, and logs an app_in
 * statistics event. Either a quick double back press or an exit event from the event bus finishes
 * the activity.
 */
package com.melmerix.tools.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.privevia.assemble.base.BaseActivity;
import com.privevia.assemble.eventbus.BasicEvent;
import com.privevia.assemble.permission.PermissionUtil;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.assemble.utils.ToastUtil;
import com.privevia.assemble.views.viewpager.bannerviewpager.PageDotView;
import com.privevia.shell.utils.StatisticsUtil;
import com.melmerix.tools.R;
import com.melmerix.tools.home.adapter.HomeGridViewAdapter;
import com.melmerix.tools.home.adapter.HomeViewPagerAdapter;
import com.melmerix.tools.home.viewmodel.HomeModel;

public class HomeActivity extends BaseActivity {

    private ViewPager mViewPager;
    private GridView mGridView;
    private HomeViewPagerAdapter mHomeViewPagerAdapter;
    private HomeGridViewAdapter mGridViewAdapter;
    private PageDotView mPageDotView;
    private int mCurrentPosition;
    private HomeActivity mContext;
    private HomeModel mHomeModel;

    /**
     * The no-argument Handler binds to the thread that builds the activity, the main thread, so
     * the delayed reset runs there and shares backPress without locking.
     */
    private Handler mHandler = new Handler();

    public static void start(Context context){
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        mHomeModel = getViewModel(HomeModel.class);
        showToolbar(getResources().getString(R.string.app_name), true);
        mContext = this;
        init();
        requestPermission();
        StatisticsUtil.onEvent(this, "app_in");
    }

    private void requestPermission(){
        String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
        };

        PermissionUtil.requestPermission(this, permissions);
    }

    private void init(){
        LogUtil.d("init");
        mViewPager = findViewById(R.id.viewPager);
        mHomeViewPagerAdapter = new HomeViewPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mHomeViewPagerAdapter);
        // The listener reads mPageDotView, which is only assigned further down in init, so that
        // lookup must stay ahead of any code that changes the page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mCurrentPosition = i;
                mPageDotView.updatePosition(mCurrentPosition);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mPageDotView = this.findViewById(R.id.pageDotView);
        mPageDotView.setNormalDotDrawableRes(R.drawable.bg_dot_normal);
        mPageDotView.setSelectedDotDrawableRes(R.drawable.bg_dot_selected);
        // The dot count comes from getSize, while the hide check below uses getCount. With one
        // page or none, the dots are hidden.
        mPageDotView.setDotSize(mHomeViewPagerAdapter.getSize());
        mPageDotView.updatePosition(0);
        if(mHomeViewPagerAdapter.getCount() <= 1){
            mPageDotView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    int backPress = 0;
    // Two back presses within one second close the activity.
    @Override
    public void onBackPressed() {
        // Each press schedules its own reset one second later, so the count reaches 2 only if a
        // second press lands before the earlier reset runs. Presses at 0 ms and 600 ms give 2 and
        // finish, while presses at 0 and 1200 ms each see 1.
        backPress++;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                backPress = 0;
            }
        }, 1000);
        if(backPress >= 2){
            finish();
        }else{
            ToastUtil.showCenter("在按一次退出应用");
        }
    }

    @Override
    public void onEvent(BasicEvent event) {
        super.onEvent(event);
        // The type is matched by string equality, and MainActivity checks the same string.
        if("eventtype_exit_homeactivity".equals(event.getType())){
            finish();
        }
    }
}
