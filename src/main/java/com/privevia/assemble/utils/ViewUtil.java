/*
 * getScreenWidth reads the current display metrics, so its value changes when the screen rotates.
 */
package com.privevia.assemble.utils;

import android.content.Context;

public class ViewUtil {

    public static int dip2px(Context context, float dp) {
        return DimensConversion.dpToPixel(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
