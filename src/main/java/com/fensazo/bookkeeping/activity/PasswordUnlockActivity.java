/*
 * Placeholder screen that shows the shared title layout with only its heading set.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * 密码解锁
 */
public class PasswordUnlockActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("密码解锁");
    }
}
