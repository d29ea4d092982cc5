/*
 * Shows the shared title layout headed 开通会员. As a BaseActivity, it gets the theme-coloured status
 * bar and activity tracking.
 */
package com.fensazo.bookkeeping.alitest.ui.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.activity.BaseActivity;

/**
 * 开通会员
 */
public class VipPreviewEquitiesActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("开通会员");
    }
}
