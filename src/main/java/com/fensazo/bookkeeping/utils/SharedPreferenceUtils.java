/*
 * Reads and writes the app's settings in one private preferences file, through a singleton built
 * from the application context on first use. Setters use apply, which updates memory at once and
 * writes to disk in the background, so a getter called right after sees the new value. Getters
 * return their defaults for keys that were never set.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fensazo.bookkeeping.app.MyApplication;

/**
 * The app's own settings: the current book, the login, the theme and the sound switch.
 */
public class SharedPreferenceUtils {

    private static SharedPreferenceUtils sInstance;
    private final SharedPreferences sp;

    private SharedPreferenceUtils(Context context) {
        sp = context.getSharedPreferences("bookkeeping_settings", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceUtils getInstance() {
        if (sInstance == null) {
            sInstance = new SharedPreferenceUtils(MyApplication.getInstance());
        }
        return sInstance;
    }

    /**
     * Shared helpers for the string and int setters below. Boolean and long setters call the
     * editor directly.
     */
    private void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    private void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getThemeColor() {
        return sp.getString("theme_color", "#3A7BD5");
    }

    public void setThemeColor(String color) {
        putString("theme_color", color);
    }

    public boolean getSoundSwitch() {
        // Sound stays on until the user turns it off.
        return sp.getBoolean("sound_switch", true);
    }

    public void setSoundSwitch(boolean on) {
        sp.edit().putBoolean("sound_switch", on).apply();
    }

    public String getBookId() {
        return sp.getString("book_id", "");
    }

    /** The current book's id, or 0 (no book) before one is chosen. */
    public long getCurrentBookId() {
        String id = getBookId();
        // The id is stored as text: "42" gives 42 and the empty default gives 0. Text that isn't a
        // number makes parseLong throw NumberFormatException.
        return id.isEmpty() ? 0 : Long.parseLong(id);
    }

    public void setBookId(String bookId) {
        putString("book_id", bookId);
    }

    public int getBookType() {
        // When no type was saved, 1 is assumed, which getAccountBooks treats as the personal type.
        return sp.getInt("book_type", 1);
    }

    public void setBookType(int type) {
        putInt("book_type", type);
    }

    public void setisFristOpen(boolean fristOpen) {
        sp.edit().putBoolean("is_frist_open", fristOpen).apply();
    }

    public String getAvatarFile() {
        return sp.getString("avatar_file", "");
    }

    public void setAvatarFile(String file) {
        putString("avatar_file", file);
    }

    public void setUkey(String ukey) {
        putString("ukey", ukey);
    }

    public void setPassword(String password) {
        putString("password", password);
    }

    public void setAccountNumber(String accountNumber) {
        putString("account_number", accountNumber);
    }

    public void setUserId(long userId) {
        // The user id is stored as a long, unlike the book id, which is stored as text.
        sp.edit().putLong("user_id", userId).apply();
    }

    public void setWayLogin(int way) {
        putInt("way_login", way);
    }

    public void setOpenid(String openid) {
        putString("openid", openid);
    }

    public void setNickName(String nickName) {
        putString("nick_name", nickName);
    }

    public void setUnionid(String unionid) {
        putString("unionid", unionid);
    }

    public void setBillingSynchronizationTime(String time) {
        putString("billing_synchronization_time", time);
    }

    public void setUnlockType(int type) {
        putInt("unlock_type", type);
    }
}
