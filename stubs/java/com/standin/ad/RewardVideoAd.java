/*
 * Stand-in for the rewarded-video ad service: ads are not rebuilt, a plain screen plays the ad.
 */
package com.standin.ad;

import android.app.Activity;
import android.content.Intent;

public class RewardVideoAd {

    public interface Listener {
        void onVideoComplete();

        void onAdClose();

        void onError(String message);
    }

    static Listener listener;

    /** Shows the ad; the listener hears how it went. */
    public static void show(Activity activity, Listener listener) {
        RewardVideoAd.listener = listener;
        activity.startActivity(new Intent(activity, RewardVideoActivity.class));
    }
}
