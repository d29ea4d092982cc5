/*
 * Shows the shared title layout headed 意见反馈, with no other content or input.
 */
package com.fensazo.bookkeeping.feed;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.activity.BaseActivity;

/**
 * 意见反馈
 */
public class SuAddActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("意见反馈");
    }
}
