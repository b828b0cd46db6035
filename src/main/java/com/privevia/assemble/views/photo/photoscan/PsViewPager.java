/*
 * A ViewPager subclass that only forwards its constructors and setAdapter to ViewPager; init runs
 * from both constructors.
 */
package com.privevia.assemble.views.photo.photoscan;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PsViewPager extends ViewPager {
    Handler mHandler = new Handler();
    private int dataSize;

    public PsViewPager(Context context) {
        super(context);
        init();
    }

    public PsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {

    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
    }

}
