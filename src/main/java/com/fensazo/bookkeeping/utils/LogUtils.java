/*
 * Writes info-level messages to Logcat under one app-wide tag.
 */
package com.fensazo.bookkeeping.utils;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "bookkeeping";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
