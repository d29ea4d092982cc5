/*
 * Placeholder screen that only shows the shared title layout, with its heading set to 资产管家.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * 资产管家
 */
public class AssetStewardActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_title);
        ((TextView) findViewById(R.id.title_text)).setText("资产管家");
    }
}
