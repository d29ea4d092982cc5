/*
 * Common base for the app's screens. It registers each screen with MyActivityManager for its
 * lifetime, colours the status bar from the stored theme, and then hands off to the subclass's
 * init.
 */
package com.fensazo.bookkeeping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fensazo.bookkeeping.utils.MyActivityManager;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.Utils;
import com.gyf.barlibrary.ImmersionBar;

public abstract class BaseActivity extends AppCompatActivity {

    protected String themeColor;
    protected boolean isLightColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyActivityManager.addActivity(this);
        // The theme fields are filled before init runs, so subclasses may read themeColor and
        // isLightColor there. The colour is read only at creation, so a theme change shows only on
        // screens created afterwards.
        themeColor = SharedPreferenceUtils.getInstance().getThemeColor();
        isLightColor = Utils.isLightColor(themeColor);
        setStatusColor(isLightColor, themeColor);
        init();
    }

    protected abstract void init();

    protected void setStatusColor(boolean isLight, String color) {
        ImmersionBar.with(this).statusBarColor(color).init();
    }

    public void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyActivityManager.removeActivity(this);
    }
}
