/*
 * Sets up the process once: it keeps the instance for global access, settles the backend base
 * address, and initialises the HTTP, preference and toast helpers.
 */
package com.fensazo.bookkeeping.app;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public class MyApplication extends Application {

    /**
     * Base URL of the backend, ending in "/". The setting "home.host" (a system property) points
     * it elsewhere; by default it is the backend stand-in on this machine's loopback.
     */
    public static String HOME_HOST = "http://127.0.0.1:8321/";

    private static MyApplication sInstance;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // The override is read before HttpUtils.init, so the helper and every later HOME_HOST
        // concatenation use the same base.
        HOME_HOST = System.getProperty("home.host", HOME_HOST);
        HttpUtils.init(this, HOME_HOST);
        SpUtils.getInstance().init(this);
        ToastUtils.init(this);
    }
}
