/*
 * Shows a year label, two arrows and twelve month cells, and lets the user pick a month no later
 * than the month CalendarUtil reports as current. State lives in currentYear and currentMonth.
 * setCurrentDate stores them and refresh repaints: monthSelect restyles every cell, then
 * checkInvalidMonth greys and disables months after the current month when the shown year is the
 * current year. A month click goes through onClick to monthSelect and then to the
 * DateSelectListener with the stored year and month. Arrow clicks change the year, clear the month
 * to -1 and do not call the listener.
 */
package com.privevia.assemble.views.dateview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privevia.assemble.R;
import com.privevia.assemble.utils.CalendarUtil;

/**
 * 年月选择器
 */
public class YearMonthPicker extends LinearLayout implements View.OnClickListener {

    /**
     * Shows the year followed by the 年 suffix, written by setYear.
     */
    private TextView tv_year;
    /*选择框左右小箭头*/
    private ImageView iv_select_year_left, iv_select_year_right;
    //时间选择回调接口
    private DateSelectListener mDateSelectListener;
    /**
     * Month cells 1 to 12; the loops reach them only through getTextViewByIndex, which maps a
     * month number to its cell.
     */
    private TextView tv_month_1, tv_month_2, tv_month_3, tv_month_4, tv_month_5;
    private TextView tv_month_6, tv_month_7, tv_month_8, tv_month_9;
    private TextView tv_month_10, tv_month_11, tv_month_12;

    /**
     * Shown year; the right arrow refuses to move once this reaches CalendarUtil.getYear(), so the
     * arrows never move past the current year.
     */
    private int currentYear;
    /**
     * Selected month from 1 to 12, or -1 when nothing is selected; no cell matches -1, so all
     * cells are then drawn unselected.
     */
    private int currentMonth;

    public YearMonthPicker(Context context) {
        super(context);
        init(context);
    }

    public YearMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public YearMonthPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflates straight into this view, so every id looked up below must exist in that layout;
        // both arrows and all twelve month cells share this view as their click listener.
        LayoutInflater.from(context).inflate(R.layout.bm_year_month_select_view, this);
        tv_year = findViewById(R.id.tv_year);
        iv_select_year_left = findViewById(R.id.iv_select_year_left);
        iv_select_year_right = findViewById(R.id.iv_select_year_right);
        iv_select_year_left.setOnClickListener(this);
        iv_select_year_right.setOnClickListener(this);
        tv_month_1 = findViewById(R.id.tv_month_1);
        tv_month_2 = findViewById(R.id.tv_month_2);
        tv_month_3 = findViewById(R.id.tv_month_3);
        tv_month_4 = findViewById(R.id.tv_month_4);
        tv_month_5 = findViewById(R.id.tv_month_5);
        tv_month_6 = findViewById(R.id.tv_month_6);
        tv_month_7 = findViewById(R.id.tv_month_7);
        tv_month_8 = findViewById(R.id.tv_month_8);
        tv_month_9 = findViewById(R.id.tv_month_9);
        tv_month_10 = findViewById(R.id.tv_month_10);
        tv_month_11 = findViewById(R.id.tv_month_11);
        tv_month_12 = findViewById(R.id.tv_month_12);

        tv_month_1.setOnClickListener(this);
        tv_month_2.setOnClickListener(this);
        tv_month_3.setOnClickListener(this);
        tv_month_4.setOnClickListener(this);
        tv_month_5.setOnClickListener(this);
        tv_month_6.setOnClickListener(this);
        tv_month_7.setOnClickListener(this);
        tv_month_8.setOnClickListener(this);
        tv_month_9.setOnClickListener(this);
        tv_month_10.setOnClickListener(this);
        tv_month_11.setOnClickListener(this);
        tv_month_12.setOnClickListener(this);

        // Starts on the current year with -1, so no month is highlighted until the user picks one
        // or setCurrentDate is called.
        setCurrentDate(CalendarUtil.getYear(), -1);
    }

    /**
     * 外部调用该方法设置选择器的默认日期
     */
    public void setCurrentDate(int year, int month) {
        this.currentYear = year;
        this.currentMonth = month;
        refresh();
    }

    /**
     * Sets the year label first, then the month styles; monthSelect already ends in
     * checkInvalidMonth, so the enabling of months is applied after the styles have been reset.
     */
    void refresh() {
        setYear(currentYear);
        monthSelect(currentMonth);
        checkInvalidMonth();
    }

    /**
     * 设置时间回调函数
     */
    public void setDateSelectListener(DateSelectListener listener) {
        this.mDateSelectListener = listener;

    }

    /**
     * 未来时间不可选
     */
    private void checkInvalidMonth() {
        // Example: if getMonth() gives 5 and the current year is shown, months 6 to 12 turn grey
        // and unclickable and 1 to 5 black and clickable. A selected month at or before 5 is
        // re-highlighted, because the black text set just before would otherwise overwrite its
        // white text.
        if (currentYear == CalendarUtil.getYear()) {
            for (int i = 1; i <= 12; i++) {//遍历1-12月
                if (i > CalendarUtil.getMonth()) {
                    getTextViewByIndex(i).setClickable(false);//不可点击
                    getTextViewByIndex(i).setTextColor(Color.parseColor("#BCBCBC"));
                } else {
                    getTextViewByIndex(i).setClickable(true);//可以点击
                    getTextViewByIndex(i).setTextColor(Color.parseColor("#000000"));//字体黑色
                    if (currentMonth == i) {//选中的月份有背景颜色
                        textviewSelect(getTextViewByIndex(i), true);
                    }
                }
            }
            // In the current year the right arrow gets this drawable, matching onClick, which
            // refuses to move past this year.
            iv_select_year_right.setImageResource(R.drawable.bm_select_right);//右小箭头
        }
        // Earlier years enable all twelve months; their colours come from monthSelect, which
        // always runs before this and has set each cell black or selected.
        if (currentYear < CalendarUtil.getYear()) {
            iv_select_year_right.setImageResource(R.drawable.bm_select_year_right_on);//右小箭头
            for (int i = 1; i <= 12; i++) {//遍历1-12月，全部可点击
                getTextViewByIndex(i).setClickable(true);//可以点击
            }
        }
    }

    void setYear(int year) {
        tv_year.setText(year + "年");
    }

    /**
     * 根据数字获取月份View
     */
    TextView getTextViewByIndex(int index) {
        // Returns null for anything outside 1 to 12, including -1; the loops in this class pass
        // only 1 to 12.
        switch (index) {
            case 1:
                return tv_month_1;
            case 2:
                return tv_month_2;
            case 3:
                return tv_month_3;
            case 4:
                return tv_month_4;
            case 5:
                return tv_month_5;
            case 6:
                return tv_month_6;
            case 7:
                return tv_month_7;
            case 8:
                return tv_month_8;
            case 9:
                return tv_month_9;
            case 10:
                return tv_month_10;
            case 11:
                return tv_month_11;
            case 12:
                return tv_month_12;

        }
        return null;
    }

    /**
     * 当前选择的月份
     */
    public void textviewSelect(TextView textView, boolean select) {
        // Selected cells get white text on bm_month_select; other cells get black text on plain
        // white, which also clears an earlier highlight.
        if (select) {//选择月份的底色和文字颜色
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setBackgroundResource(R.drawable.bm_month_select);
        } else {//非选择月份样式
            textView.setTextColor(Color.parseColor("#000000"));
            textView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * 设置月份是否可点击，不可点击时文字变灰
     */
    void textviewClickable(TextView textView, boolean clickable) {
        // Sets clickability and colour together: black when clickable, grey when not, the same two
        // colours checkInvalidMonth uses.
        textView.setClickable(clickable);
        if (clickable) {
            textView.setTextColor(Color.parseColor("#000000"));
        } else {
            textView.setTextColor(Color.parseColor("#BCBCBC"));
        }
    }

    /**
     * 月份被选中
     * -1表示没有选中月份
     */
    void monthSelect(int curMonth) {
        // Stores the month before the loop, so the styles and the following checkInvalidMonth
        // agree; with -1 every cell takes the unselected style.
        currentMonth = curMonth;
        for (int i = 1; i <= 12; i++) {
            if (i == currentMonth) {//选中的月份设置样式
                textviewSelect(getTextViewByIndex(i), true);
            } else {
                textviewSelect(getTextViewByIndex(i), false);//非选中的月份样式
            }
        }
        checkInvalidMonth();
    }

    /**
     * 月份及年份切换的点击事件
     */
    @Override
    public void onClick(View view) {
        // Each month branch selects first and only then calls the listener, so the callback
        // receives the updated currentMonth together with currentYear.
        if (view.getId() == R.id.tv_month_1) {//一月
            monthSelect(1);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_2) {//二月
            monthSelect(2);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_3) {//三月
            monthSelect(3);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_4) {//四月
            monthSelect(4);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_5) {//五月
            monthSelect(5);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_6) {//六月
            monthSelect(6);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_7) {//七月
            monthSelect(7);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_8) {//八月
            monthSelect(8);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_9) {//九月
            monthSelect(9);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_10) {//十月
            monthSelect(10);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_11) {//十一月
            monthSelect(11);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.tv_month_12) {//十二月
            monthSelect(12);
            if (mDateSelectListener != null)
                mDateSelectListener.onSelect(currentYear, currentMonth);

        } else if (view.getId() == R.id.iv_select_year_left) {//年份往前退
            // Going back one year clears the month and repaints through setCurrentDate; the
            // listener is not told about year changes.
            setCurrentDate(currentYear - 1, -1);
            monthSelect(-1);//重新选择月份
        } else if (view.getId() == R.id.iv_select_year_right) {//年份往后前进
            int curYear = CalendarUtil.getYear();
            // Stops at CalendarUtil.getYear(); from an earlier year the arrow advances exactly one
            // year and clears the month.
            if (currentYear >= curYear) {
                return;
            }
            setCurrentDate(currentYear + 1, -1);
            monthSelect(-1);//重新选择月份
        }
    }

    /**
     * 选择日期回调
     */
    public interface DateSelectListener {
        /**
         * Receives the shown year and the picked month, from 1 to 12.
         */
        void onSelect(int year, int month);
    }

}
