/*
 * A static list that screens join and leave, which finishAll walks to close every open screen.
 */
package com.fensazo.bookkeeping.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that signing in or out can close them all.
 */
public class MyActivityManager {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAll() {
        // The loop walks a copy, so removeActivity calls made while screens finish can't disturb
        // it. Screens that are already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
