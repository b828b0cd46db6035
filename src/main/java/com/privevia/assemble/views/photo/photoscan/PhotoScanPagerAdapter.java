/*
 * Backs a ViewPager with one zoomable PhotoView page per list item, and leaves image loading, URL
 * extraction and click handling to subclasses. The adapter keeps its own copy of the list.
 * instantiateItem builds a page, asks getImageUrl for that item's URL, passes both to loadImage,
 * and sends taps to onClick with the item and the page index.
 */
package com.privevia.assemble.views.photo.photoscan;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.privevia.assemble.utils.LogUtil;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager适配器
 */

public abstract class PhotoScanPagerAdapter<T> extends PagerAdapter {

    private final Context mContext;
    /**
     * Holds the adapter's own copy of the items, filled by the constructor and by setData. Later
     * changes to the caller's list are not seen until setData is called again.
     */
    private List<T> mDatas = new ArrayList<T>();

    public PhotoScanPagerAdapter(Context context, List<T> datas) {
        this.mContext = context;
        mDatas.clear();
        mDatas.addAll(datas);
    }

    public void setData(List<T> data) {
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final PhotoView view = new PhotoView(mContext);
        final String imagUrl = getImageUrl(mDatas.get(position));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoScanPagerAdapter.this.onClick(mDatas.get(position), view, position);
            }
        });
        LogUtil.d("正在生成第几页：" + position + ",正在调用mData的位置：" + position);
        loadImage(view, imagUrl);
        ((ViewPager) container).addView(view);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page after
        // notifyDataSetChanged, so setData also updates pages already on screen.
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
