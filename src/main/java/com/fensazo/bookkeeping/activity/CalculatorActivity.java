/*
 * Placeholder screen that shows the shared title layout with only its heading set.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * 计算器
 */
public class CalculatorActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("计算器");
    }
}
