/*
 * Sets an ImageView from a bitmap, falling back to a drawable resource.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class GlideUtils {

    /**
     * Shows the bitmap, or errorRes when there is none.
     */
    public static void showBitmapError(Context context, Bitmap bitmap, int errorRes, ImageView view) {
        // A null bitmap, such as a saved image that is missing, shows errorRes instead.
        if (bitmap == null) {
            view.setImageResource(errorRes);
        } else {
            view.setImageBitmap(bitmap);
        }
    }
}
