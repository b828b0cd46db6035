package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;

/**
 * Stand-in for MPAndroidChart's LineChart (the library is not served): a plain view that holds
 * its x axis and draws no chart.
 */
public class LineChart extends View {

    private final XAxis mXAxis = new XAxis();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }
}
