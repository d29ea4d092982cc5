/*
 * Shows the shared title layout with a fixed heading, and puts the app's version name from
 * Utils.getVersionName into the body text.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.utils.Utils;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
        ((TextView) findViewById(R.id.title_content)).setText("当前版本：" + Utils.getVersionName(this));
    }
}
