/*
 * Opens the in-app browser with a title and address, putting them under the extra keys
 * BrowserUsActivity reads, "URL" and "name".
 */
package com.fensazo.bookkeeping.alitest.ui.web;

import android.app.Activity;
import android.content.Intent;

import com.fensazo.bookkeeping.activity.BrowserUsActivity;

public class WebViewActivity extends BrowserUsActivity {

    public static void start(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("name", title);
        activity.startActivity(intent);
    }
}
