/*
 * Combines a BannerViewPager and a PageDotView, inflated from a layout, into one banner that pages
 * by itself and marks the current page with a dot. setAdapter must come before setData, because
 * setData uses the stored adapter. Both calls size the dots from the adapter's DATA_SIZE, bind the
 * dots to the pager, and stop automatic paging when there is only one item.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privevia.assemble.R;

import java.util.List;

/**
 * 特点
 * 1.自己带了个viewpager，支持自动滑动
 * 2.自己带了个pagedotview，随当前页更新
 */

public class AutoBannerView<T> extends RelativeLayout {

    private Context mContext;
    private View rootView;// 父布局
    private BannerViewPager bannerViewPager;
    private PageDotView dotView;
    private BannerPagerAdapter<T> mAdapter;

    public AutoBannerView(Context context) {
        super(context);
        init(context);
    }

    public AutoBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Passing this as the parent attaches the inflated layout directly to this view, so both
        // child views are found inside it.
        rootView = LayoutInflater.from(context).inflate(R.layout.bm_layout_auto_banner_view, this);

        bannerViewPager = rootView.findViewById(R.id.bannerViewPager);
        dotView = rootView.findViewById(R.id.dotView);
    }

    public void setAdapter(BannerPagerAdapter<T> adapter) {
        this.mAdapter = adapter;
        bannerViewPager.setAdapter(adapter);
        // The pager's setAdapter has already started auto-scroll, so the single-item check below
        // has to stop it afterwards.
        dotView.setDotSize(adapter.DATA_SIZE);
        bannerViewPager.bindDotView(dotView);
        if (adapter.DATA_SIZE == 1) {
            stopAutoScroll();
        }
    }

    public void setData(List<T> data) {
        mAdapter.setData(data);
        dotView.setDotSize(mAdapter.DATA_SIZE);
        bannerViewPager.bindDotView(dotView);
        if (mAdapter.DATA_SIZE == 1) {
            stopAutoScroll();
        }
    }

    public void startAutoScroll() {
        bannerViewPager.startAutoScroll();
    }

    public void stopAutoScroll() {
        bannerViewPager.stopAutoScroll();
    }

}
