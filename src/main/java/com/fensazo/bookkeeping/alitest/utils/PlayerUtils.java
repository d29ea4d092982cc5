/*
 * Converts dp to pixels, rounded to nearest: 15dp at density 1.5 is 22.5 + 0.5, which gives 23.
 */
package com.fensazo.bookkeeping.alitest.utils;

import android.content.Context;

public class PlayerUtils {

    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
