package com.fensazo.bookkeeping.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog shown while a request runs.
 */
public class DialogUtils {

    private static ProgressDialog dialog;

    public static void showDialog(Context context) {
        dissDialog();
        dialog = new ProgressDialog(context);
        dialog.setMessage("加载中...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dissDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                // its window went with a closed screen
            }
        }
        dialog = null;
    }
}
