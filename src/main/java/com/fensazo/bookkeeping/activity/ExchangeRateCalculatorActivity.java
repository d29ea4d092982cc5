/*
 * Placeholder screen that shows the shared title layout with only its heading set.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * 汇率换算
 */
public class ExchangeRateCalculatorActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("汇率换算");
    }
}
