/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * its key-value store, kept in SharedPreferences.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static final SpUtils sInstance = new SpUtils();
    private SharedPreferences sp;

    public static SpUtils getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        sp = context.getSharedPreferences("geetolsdk", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
