/*
 * A ProgressBar that can draw a caption over the bar. setTxt stores the text and requests a
 * redraw. onDraw first lets ProgressBar paint the bar, then draws the text in white, left-aligned
 * and vertically centred, whenever the text is non-empty.
 */
package com.melmerix.tools.houseloans.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.privevia.assemble.utils.ViewUtil;

public class ProgressBarWithText extends ProgressBar
{
    /**
     * Given in dp-like units and passed through ViewUtil.dip2px when the x position of the text is
     * drawn.
     */
    private static final int LEFT_MARGIN = 5;
    Paint mPaint;
    String txt;

    public ProgressBarWithText(Context context)
    {
        this(context, null);
    }

    public ProgressBarWithText(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ProgressBarWithText(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initText();
    }

    private void initText()
    {
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        // The 12 is passed through ViewUtil.dip2px, the same conversion used for the left margin.
        mPaint.setTextSize(ViewUtil.dip2px(getContext(), 12f));
    }

    public void setTxt(String txt)
    {
        this.txt = txt;
        // Needed so a new caption shows at once, because onDraw reads txt only during a redraw.
        invalidate();
    }

    public String getTxt()
    {
        return txt;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // A null or empty caption leaves just the plain progress bar.
        if (TextUtils.isEmpty(txt))
        {
            return;
        }

        Rect rect = new Rect();
        mPaint.getTextBounds(txt, 0, txt.length(), rect);
        // baseline that centers the text vertically in the bar
        int baseline = getHeight() / 2 - rect.centerY();
        // getTextBounds gives bounds relative to the baseline, so the top is negative. With a bar
        // 40 px high and bounds from top -12 to bottom 0, centerY is -6 and the baseline is 20 + 6
        // = 26.
        canvas.drawText(txt, ViewUtil.dip2px(getContext(), LEFT_MARGIN), baseline, mPaint);
    }
}
