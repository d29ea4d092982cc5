/*
 * Stand-in for the ImmersionBar status-bar library (com.gyf.barlibrary): colours the status bar.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private String statusBarColor;
    private String statusBarColorTransform;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** A colour like "#3A7BD5". */
    public ImmersionBar statusBarColorTransform(String color) {
        // The library can blend this colour into the status bar. Here it is only stored, and init
        // never reads it.
        statusBarColorTransform = color;
        return this;
    }

    /** A colour like "#3A7BD5". */
    public ImmersionBar statusBarColor(String color) {
        statusBarColor = color;
        return this;
    }

    /** Sets the window's status bar colour to statusBarColor. */
    public void init() {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.parseColor(statusBarColor));
    }
}
