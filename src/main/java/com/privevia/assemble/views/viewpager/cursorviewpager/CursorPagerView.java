/*
 * Builds a tabbed pager: setFragments fills the ViewPager through CursorPagerAdapter and adds one
 * equal-width title TextView per CursorFragment, then setTitle and setCursor size and colour the
 * title strip and a sliding cursor box. The page-change listener added by setCursor slides that
 * box under the selected tab and recolours the titles. setTitle and setCursor log an error and do
 * nothing until setFragments has stored a non-empty list, so that call must come first. The two
 * title colour strings are shared by setTitle and the recolouring routine, which matches title
 * children to pages by index.
 */
package com.privevia.assemble.views.viewpager.cursorviewpager;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privevia.assemble.R;
import com.privevia.assemble.utils.LogUtil;
import com.privevia.assemble.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class CursorPagerView extends RelativeLayout {

    /**
     * Used to build title TextViews and for dp and screen-width conversions.
     */
    private Context mContext;
    private ViewPager viewPager;
    private LinearLayout ll_titles;
    /**
     * Container whose background takes cursorBackgroundColor.
     */
    private LinearLayout ll_corsor;
    private ImageView cursor;
    /**
     * Box one tab wide that holds the cursor and is the view actually animated between tabs.
     */
    private RelativeLayout rl_cursor;
    private View cursorLine;
    //fragment
    private List<CursorFragment> mCursorFragments;

    //标题默认颜色
    private String mTitleNormalColor = "#464646";
    //标题选中颜色
    private String mTitleSelectColor = "#12C286";

    public CursorPagerView(Context context) {
        super(context);
        init(context);
    }

    public CursorPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CursorPagerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // Inflating into this makes the lookups below find children of this view, so the layout
        // must define every id used.
        LayoutInflater.from(context).inflate(R.layout.bm_cursor_pager_view, this);
        ll_titles = findViewById(R.id.ll_titles);
        ll_corsor = findViewById(R.id.ll_cursor);
        rl_cursor = findViewById(R.id.rl_cursor);
        cursorLine = findViewById(R.id.cursorLine);
        viewPager = findViewById(R.id.viewPager);
        cursor = findViewById(R.id.cursor);
    }

    /**
     * 设置Fragment
     *
     * @param fragmentManager
     * @param cursorFragments
     */
    public void setFragments(FragmentManager fragmentManager, List<CursorFragment> cursorFragments, CursorParams cursorParams) {
        // The pager and titles are built first because setTitle and setCursor return early while
        // no fragments are stored; with null params the defaults stay.
        setFragments(fragmentManager, cursorFragments);
        if (cursorParams != null) {
            setTitle(cursorParams.getTitleHeight(), cursorParams.getTitleBackgroundColor(),
                    cursorParams.getTitleNormalColor(), cursorParams.getTitleSelectColor());
            setCursor(cursorParams.getCursorWidth(), cursorParams.getCursorHeight(),
                    cursorParams.getCursorColor(), cursorParams.getCursorBackgroundColor(),
                    cursorParams.getCursorLineColor(),cursorParams.getCursorLineHeight());
        }
    }

    /**
     * 设置Fragment
     *
     * @param fragmentManager
     * @param cursorFragments
     */
    public void setFragments(FragmentManager fragmentManager, List<CursorFragment> cursorFragments) {
        // Stored even when null or empty so later setTitle and setCursor calls see it and bail
        // out; on empty input the old adapter and titles are left in place.
        this.mCursorFragments = cursorFragments;
        if (cursorFragments == null || cursorFragments.size() == 0) {
            return;
        }

        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        //fragment
        for (CursorFragment cursorFragment : cursorFragments) {
            fragments.add(cursorFragment.getFragment());
            titles.add(cursorFragment.getTitle());
        }
        CursorPagerAdapter mAdapter = new CursorPagerAdapter(fragmentManager, fragments);
        viewPager.setAdapter(mAdapter);
        //title
        if (fragments.size() > 0) {
            // Weight sum equals the title count and each title has weight 1, so with 4 titles each
            // takes a quarter of the strip's width.
            ll_titles.setWeightSum(titles.size());
            // Clears titles from an earlier call so child indices line up with the new pages.
            ll_titles.removeAllViews();
            for (int i = 0; i < titles.size(); i++) {
                String title = titles.get(i);
                TextView mTextView = new TextView(mContext);
                // Final copy of the loop index so tapping title i selects page i.
                final int position = i;

                mTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position);
                    }
                });
                mTextView.setText(title);
                // The weight decides the real width.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                mTextView.setGravity(Gravity.CENTER);
                mTextView.setLayoutParams(params);
                // The colour loop matches children to tabs by index.
                ll_titles.addView(mTextView);
            }
            // No listener colours the page already showing, so its title is coloured once here.
            titleTextColorSelect(viewPager.getCurrentItem());
        }
    }

    /**
     * 设置指针
     *
     * @param width
     * @param height
     * @param color
     * @param cursorBackgroundColor 指针背景颜色
     */
    public void setCursor(int width, int height, String color, final String cursorBackgroundColor, String cursorLineColor, int cursorLineHeight) {
        // Guard also keeps the widths below from dividing by a zero fragment count.
        if (mCursorFragments == null || mCursorFragments.size() == 0) {
            LogUtil.e("请先设置fragment");
            return;
        }

        // The casts assume cursorLine and rl_cursor sit in LinearLayouts and cursor in a
        // RelativeLayout in the inflated layout; another parent type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cursorLine.getLayoutParams();
        layoutParams.height = ViewUtil.dip2px(mContext, cursorLineHeight);
        cursorLine.setLayoutParams(layoutParams);
        // Color.parseColor throws on a null or unknown string; the catch keeps the new height and
        // leaves the old colour.
        try {
            cursorLine.setBackgroundColor(Color.parseColor(cursorLineColor));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout.LayoutParams rl_cursor_layoutParams = (LinearLayout.LayoutParams) rl_cursor.getLayoutParams();
        // One tab's width in pixels: a 1080 px screen with 3 fragments gives 360; integer division
        // drops remainders, so 7 fragments give 154.
        rl_cursor_layoutParams.width = ViewUtil.getScreenWidth(mContext) / mCursorFragments.size();
        rl_cursor.setLayoutParams(rl_cursor_layoutParams);

        // Resolves to RelativeLayout.LayoutParams through this class's superclass.
        LayoutParams layoutparams = (LayoutParams) cursor.getLayoutParams();
        layoutparams.width = ViewUtil.dip2px(mContext, width);
        layoutparams.height = ViewUtil.dip2px(mContext, height);
        cursor.setLayoutParams(layoutparams);
        try {
            cursor.setBackgroundColor(Color.parseColor(color));
            // Null or empty keeps the layout's own background; the cursor colour is already set if
            // this value fails to parse.
            if (!TextUtils.isEmpty(cursorBackgroundColor)) {
                ll_corsor.setBackgroundColor(Color.parseColor(cursorBackgroundColor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal to the box width, so page n's box starts at n * offset.
        final int offset = ViewUtil.getScreenWidth(mContext) / mCursorFragments.size();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last selected page, starting at 0, so the first slide assumes the pager was on page
            // 0 when this listener was added.
            int currentPosition = 0;

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int newPosition) {
                // With offset 360, moving from page 0 to page 2 slides x from 0 to 720.
                Animation animation = new TranslateAnimation(currentPosition * offset, offset * newPosition, 0, 0);
                // An animation does not move the view's layout, so without fill-after the box
                // would snap back to x 0 when it ends.
                animation.setFillAfter(true);
                animation.setDuration(300);
                rl_cursor.startAnimation(animation);
                currentPosition = newPosition;

                titleTextColorSelect(newPosition);
            }
        });
    }

    /**
     * 设置标题选中
     *
     * @param position
     */
    private void titleTextColorSelect(int position) {
        // A position with no matching child leaves every title in the normal colour.
        for (int i = 0; i < ll_titles.getChildCount(); i++) {
            View view = ll_titles.getChildAt(i);
            if (view instanceof TextView) {
                try {
                    if (i == position) {
                        ((TextView) view).setTextColor(Color.parseColor(mTitleSelectColor));
                    } else {
                        ((TextView) view).setTextColor(Color.parseColor(mTitleNormalColor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * 设置标题
     *
     * @param titleHeight
     * @param backgroundColor
     */
    public void setTitle(int titleHeight, String backgroundColor, String normalColor, String selectColor) {
        // Colours and height are applied only after fragments exist, matching setCursor.
        if (mCursorFragments == null || mCursorFragments.size() == 0) {
            LogUtil.e("请先设置fragment");
            return;
        }
        // Null or empty keeps the current colour, so partly filled params still work.
        if (!TextUtils.isEmpty(normalColor)) {
            mTitleNormalColor = normalColor;
        }
        if (!TextUtils.isEmpty(selectColor)) {
            mTitleSelectColor = selectColor;
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_titles.getLayoutParams();
        layoutParams.height = ViewUtil.dip2px(mContext, titleHeight);
        ll_titles.setLayoutParams(layoutParams);
        try {
            // A null or invalid background is caught and the existing background stays.
            ll_titles.setBackgroundColor(Color.parseColor(backgroundColor));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reapplies the possibly changed colours to the titles already shown.
        titleTextColorSelect(viewPager.getCurrentItem());
    }
}
