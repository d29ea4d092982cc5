/*
 * getBitmap and putBitmap share one private preferences file. putNullBitmap removes the key, so
 * getBitmap then falls back to its default.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * 图片存取：以 base64 PNG 存在 SharedPreferences 里
 */
public class ShareBitmapUtils {

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("share_bitmap", Context.MODE_PRIVATE);
    }

    public static Bitmap getBitmap(Context context, String key, Bitmap defValue) {
        String value = sp(context).getString(key, "");
        // A missing or empty value returns defValue. A stored value that doesn't decode into an
        // image gives null from BitmapFactory.
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        return Utils.stringtoBitmap(value);
    }

    public static void putBitmap(Context context, String key, Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect and the image comes back
        // unchanged.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        sp(context).edit().putString(key, Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)).apply();
    }

    public static void putNullBitmap(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
