/*
 * Shows the shared title layout headed 会员权益. As a BaseActivity, it gets the theme-coloured status
 * bar and activity tracking.
 */
package com.fensazo.bookkeeping.alitest.ui.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.activity.BaseActivity;

/**
 * 会员权益
 */
public class VipEquitiesActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("会员权益");
    }
}
