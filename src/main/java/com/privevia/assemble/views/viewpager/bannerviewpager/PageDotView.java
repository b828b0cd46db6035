/*
 * Every setter repaints through updatePosition, so the drawables can be changed at any time.
 * setDotSize rebuilds all children, and the dot at mPosition shows the selected drawable while the
 * rest show the normal one.
 */
package com.privevia.assemble.views.viewpager.bannerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privevia.assemble.R;
import com.privevia.assemble.utils.ViewUtil;

/**
 * 一排圆点，标出当前页
 */
public class PageDotView extends LinearLayout {

    // 圆点个数
    int dotSize;
    /**
     * The last index given to updatePosition, kept so that a rebuild or a drawable change repaints
     * the same selection.
     */
    private int mPosition;
    private int mNormalDotRes = R.drawable.bm_dot_normal;
    private int mSelectedDotRes = R.drawable.bm_dot_selected;

    public PageDotView(Context context) {
        super(context);
        init();
    }

    public PageDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setNormalDotDrawableRes(int res) {
        mNormalDotRes = res;
        // Before setDotSize there are no children, so this only stores the drawable.
        updatePosition(mPosition);
    }

    public void setSelectedDotDrawableRes(int res) {
        mSelectedDotRes = res;
        updatePosition(mPosition);
    }

    /**
     * 设置圆点个数
     */
    public void setDotSize(int size) {
        dotSize = size;
        removeAllViews();
        // A margin of 4dp on each side puts 8dp between neighbouring dots.
        int margin = ViewUtil.dip2px(getContext(), 4);
        for (int i = 0; i < size; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // The selection is kept while it still fits; otherwise it returns to the first dot, so
        // position 4 with a new size of 3 selects 0.
        updatePosition(mPosition < size ? mPosition : 0);
    }

    /**
     * 选中第position个圆点
     */
    public void updatePosition(int position) {
        // An index outside 0 to count-1 is stored but marks no dot, so every dot shows the normal
        // drawable.
        mPosition = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == position ? mSelectedDotRes : mNormalDotRes);
        }
    }
}
