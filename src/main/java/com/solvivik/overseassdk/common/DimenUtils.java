package com.solvivik.overseassdk.common;

import android.content.Context;

/**
 * Converts dp to pixels, rounding to the nearest pixel: 10 dp at density 1.5 gives 15.5, which
 * becomes 15.
 */
public class DimenUtils {
    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
