/*
 * Extends ViewPager with timed automatic paging, a bound dot indicator, and a switch that turns
 * off touch paging. setAdapter reads the size of a BannerPagerAdapter and jumps to a page near the
 * middle of its huge virtual range that shows item 0. It then starts a repeating task that moves
 * forward one page per tick. Touch handling pauses that task when a finger goes down and restarts
 * it when the gesture ends.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.privevia.assemble.schedule.CommonTask;
import com.privevia.assemble.schedule.ScheduleManager;

/**
 * 特点
 * 1.支持点和自动滑动，会自动适配BannerPagerAdapter的DATA_SIZE数据
 * 2.允许设置是否可滑动
 */
public class BannerViewPager extends ViewPager {

    Handler mHandler = new Handler();

    private PageDotView mDotView;// 绑定的pageDotView
    /**
     * The item count is read from the adapter only in setAdapter, so later setData calls on the
     * adapter do not change it.
     */
    private int dataSize;

    private static final int TIME = 3000;// 滑动间隔
    private CommonTask task;

    //允许滑动
    private boolean isScrollEnabled = true;

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    public void initPosition() {
        // Starts from Integer.MAX_VALUE >> 1 (1073741823) and steps down to the nearest multiple
        // of dataSize. The first page then shows item 0, with room to swipe both ways. With 4
        // items the loop stops at 1073741820, on the fourth step. Any dataSize consecutive values
        // contain one multiple, so the loop always finds one; with zero items it does nothing.
        int currentItem = Integer.MAX_VALUE >> 1;
        for (int i = 0; i < dataSize; i++) {
            --currentItem;
            if (currentItem % dataSize == 0) {
                setCurrentItem(currentItem);
                break;
            }
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        dataSize = adapter instanceof BannerPagerAdapter ? ((BannerPagerAdapter<?>) adapter).DATA_SIZE : 0;
        initPosition();
        startAutoScroll();
    }

    public void bindDotView(PageDotView dotView) {
        this.mDotView = dotView;
        // Shows the dot for the current page at once, and guards the remainder against a dot count
        // of zero.
        mDotView.updatePosition(mDotView.dotSize == 0 ? 0 : getCurrentItem() % mDotView.dotSize);
        addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mDotView != null) {
                    mDotView.updatePosition(position % mDotView.dotSize);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void startAutoScroll() {
        // Returning early while a task is already running stops repeated touch-up events from
        // scheduling a second, overlapping task.
        if(task != null && task.isRunning()){
            return;
        }
        task = new CommonTask() {
            @Override
            protected void doTask() {
                // The page change is posted to mHandler, which belongs to the thread that created
                // this view, so setCurrentItem runs on that thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        setCurrentItem(getCurrentItem() + 1);
                    }
                });
            }
        };
        ScheduleManager.getInst().startSchedule(task, TIME,TIME);
    }

    public void stopAutoScroll() {
        ScheduleManager.getInst().stopSchedule(task);
    }

    public void setScrollEnabled(boolean enabled) {
        this.isScrollEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        // When scrolling is disabled, this returns false without calling ViewPager, so swipes do
        // not change the page; the auto-scroll restart above still runs.
        return isScrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                startAutoScroll();
                break;
        }
        return isScrollEnabled && super.onInterceptTouchEvent(ev);
    }
}
