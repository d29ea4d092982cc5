/*
 * Unrelated static helpers: network state, colour brightness, the app's version name, base64 image
 * decoding and date formatting.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Utils {

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected_no(Context context) {
        return isNetworkConnected(context);
    }

    /**
     * A colour counts as light when its perceived brightness is past the middle, so dark text
     * reads on it.
     */
    public static boolean isLightColor(String color) {
        // parseColor throws IllegalArgumentException for text it can't read as a colour.
        int c = Color.parseColor(color);
        // Uses the standard luma weights. For the default theme #3A7BD5 (red 58, green 123, blue
        // 213), the sum is about 113.8, so the colour counts as dark.
        double brightness = 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c);
        return brightness >= 128;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, the version name is empty.
            return "";
        }
    }

    public static Bitmap stringtoBitmap(String base64) {
        // Text that isn't valid base64 makes decode throw IllegalArgumentException. Bytes that
        // aren't an image give null.
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The time formatted with pattern, followed by the named Calendar field as text where it has
     * one (Calendar.DAY_OF_WEEK gives the weekday).
     */
    public static String getTheDatePartString(long time, int field, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // getDisplayName returns null for fields without a text name, such as DAY_OF_MONTH, and
        // then only the formatted date is returned.
        String part = calendar.getDisplayName(field, Calendar.SHORT, Locale.CHINA);
        String date = new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
        return part == null ? date : date + " " + part;
    }
}
