/*
 * Placeholder screen that shows the shared title layout with only its heading set to 桌面小部件.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * 桌面小部件
 */
public class DesktopWidgetDescriptionActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("桌面小部件");
    }
}
