/*
 * Placeholder screen that shows the shared title layout with its heading set.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("设置");
    }
}
