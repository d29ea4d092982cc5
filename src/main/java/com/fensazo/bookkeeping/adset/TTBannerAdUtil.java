/*
 * Shows a rewarded video and forwards each of its three outcomes (finished, closed or failed) to
 * the one VideoAdState listener the caller registered.
 */
package com.fensazo.bookkeeping.adset;

import android.app.Activity;

import com.fensazo.bookkeeping.utils.LogUtils;
import com.standin.ad.RewardVideoAd;

/**
 * Plays the rewarded video and tells the screen how it went.
 */
public class TTBannerAdUtil {

    public interface VideoAdState {
        void onVideoOver();

        void onFail();

        void onClose();
    }

    private final Activity activity;
    private VideoAdState videoAdState;

    public TTBannerAdUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * Must be called before loadVideoAd, because every callback below calls this listener
     * directly.
     */
    public void onVideoAdState(VideoAdState videoAdState) {
        this.videoAdState = videoAdState;
    }

    /**
     * The ad is shown on the activity passed here, not the one given to the constructor. An error
     * is logged before the failure is forwarded.
     */
    public void loadVideoAd(Activity activity) {
        RewardVideoAd.show(activity, new RewardVideoAd.Listener() {
            @Override
            public void onVideoComplete() {
                videoAdState.onVideoOver();
            }

            @Override
            public void onAdClose() {
                videoAdState.onClose();
            }

            @Override
            public void onError(String message) {
                LogUtils.i("激励视频失败：" + message);
                videoAdState.onFail();
            }
        });
    }
}
