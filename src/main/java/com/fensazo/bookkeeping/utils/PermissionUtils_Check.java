/*
 * Requests the start-up permissions and registers the device with the server. initData passes
 * getPermis() to the library's permission helper, with bindDevice as the follow-up step.
 * bindDevice calls GetData.Register only while the is_register flag is false.
 */
package com.fensazo.bookkeeping.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.fensazo.bookkeeping.activity.MainActivity;
import com.fensazo.bookkeeping.presenter.GetData;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;

/**
 * The permissions the app asks for at start, and the device registration that follows them.
 */
public class PermissionUtils_Check {

    private static PermissionUtils_Check sInstance;
    private Context mContext;

    public static synchronized PermissionUtils_Check getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PermissionUtils_Check();
        }
        // Every getInstance call replaces the stored context, so initData and bindDevice use
        // whichever context asked last. initData needs that context to be an Activity, or the cast
        // fails.
        sInstance.mContext = context;
        return sInstance;
    }

    public String[] getPermis() {
        return new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /** Asks for getPermis() with MainActivity's request code; once granted, binds the device. */
    public void initData() {
        PermissionUtils.checkAndRequestMorePermissions((Activity) mContext, getPermis(),
                MainActivity.RESULT_ACTION_SETTING, this::bindDevice);
    }

    /** Registers this device with the server once. */
    public void bindDevice() {
        if (!AppConfig.getInstance(mContext).getConfigBoolean("is_register")) {
            GetData.getInstance(mContext).Register();
        }
    }
}
