/*
 * Stand-in for the rewarded-video ad service: the ad's screen, which completes at once.
 */
package com.standin.ad;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class RewardVideoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("广告");
        text.setGravity(Gravity.CENTER);
        setContentView(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RewardVideoAd.listener.onVideoComplete();
        RewardVideoAd.listener.onAdClose();
        finish();
    }
}
