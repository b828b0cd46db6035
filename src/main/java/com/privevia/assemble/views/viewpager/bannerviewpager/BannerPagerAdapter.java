/*
 * Gives a ViewPager a nearly endless run of pages built from a short list, so a banner can keep
 * moving forward. getCount reports Integer.MAX_VALUE whenever there is data. instantiateItem maps
 * each virtual position back to a list item by remainder, then asks subclasses for the URL, the
 * image load and the click action. DATA_SIZE is public; the pager and the banner view read it to
 * size the dots and pick a start page.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privevia.assemble.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */

public abstract class BannerPagerAdapter<T> extends PagerAdapter {

    /**
     * Kept equal to mDatas.size() by the constructor and by setData. When it is zero, getCount
     * returns 0, so instantiateItem, which divides by it, is not reached.
     */
    public int DATA_SIZE = 0;
    private final Context mContext;
    private List<T> mDatas = new ArrayList<T>();

    public BannerPagerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        mDatas.clear();
        mDatas.addAll(datas);
        DATA_SIZE = mDatas.size();
    }

    public void setData(List<T> data) {
        mDatas.clear();
        mDatas.addAll(data);
        DATA_SIZE = mDatas.size();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return DATA_SIZE == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The virtual position wraps onto the list: with 4 items, position 10 shows item 2. The
        // click callback still receives the virtual position, not this index.
        final int currentPage = Math.abs(position % DATA_SIZE);
        final ImageView view = new ImageView(mContext);
        final String imagUrl = getImageUrl(mDatas.get(currentPage));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BannerPagerAdapter.this.onClick(mDatas.get(currentPage), view, position);
            }
        });
        LogUtil.d("正在生成第几页：" + position + ",正在调用mData的位置：" + currentPage);
        loadImage(view, imagUrl);
        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        LogUtil.d("正在销毁第几页：" + position);
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public abstract void loadImage(ImageView imageView, String picUrl);

    public abstract String getImageUrl(T data);

    public abstract void onClick(T data, View v, int position);
}
