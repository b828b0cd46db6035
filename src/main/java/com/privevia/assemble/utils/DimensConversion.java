/*
 * Converts sp and dp to whole pixels using the context's display metrics, and sp also follows the
 * user's font scale. Adding 0.5 before truncating rounds positive values to the nearest pixel, so
 * 10.5 dp at density 1.5 is 15.75, which gives 16.
 */
package com.privevia.assemble.utils;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.util.TypedValue;

/**
 * px与sp或dp转化
 * 
 */
public final class DimensConversion {
	private DimensConversion() {
	}

	@NonNull
	public static int spToPixel(@NonNull Context context, @NonNull float sp) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
				r.getDisplayMetrics());
		return (int) (px + 0.5f);
	}

	@NonNull
	public static int dpToPixel(@NonNull Context context, @NonNull float dp) {
		Resources r = context.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				r.getDisplayMetrics());
		return (int) (px + 0.5f);
	}

}
