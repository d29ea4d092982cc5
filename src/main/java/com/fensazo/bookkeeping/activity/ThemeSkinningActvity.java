/*
 * Lets the user pick a theme colour from swatches built in code from the theme_colors array.
 * Tapping a swatch stores that colour and closes the screen.
 */
package com.fensazo.bookkeeping.activity;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.alitest.utils.PlayerUtils;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;

/**
 * 主题换肤：点一个颜色就换成这个主题色
 */
public class ThemeSkinningActvity extends BaseActivity {

    @Override
    protected void init() {
        LinearLayout container = new LinearLayout(this);
        container.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("主题换肤");
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        container.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PlayerUtils.dp2px(this, 48)));
        // Each entry must be a colour string that Color.parseColor accepts, or it throws while the
        // list is built. Every swatch is a full-width row 48dp high.
        for (String color : getResources().getStringArray(R.array.theme_colors)) {
            View swatch = new View(this);
            swatch.setBackgroundColor(Color.parseColor(color));
            swatch.setOnClickListener(v -> {
                // Only the stored value changes. BaseActivity reads it in onCreate, so screens
                // already open keep their old bar colour.
                SharedPreferenceUtils.getInstance().setThemeColor(color);
                finish();
            });
            container.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, PlayerUtils.dp2px(this, 48)));
        }
        setContentView(container);
    }
}
