/*
 * Holds shared session state: isVip checks for a stored USER_IS_SIGN of exactly "1", which
 * GetData.UpdateMsg writes, and isLogin checks for any non-empty stored token.
 */
package com.fensazo.bookkeeping.bean;

import android.text.TextUtils;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.bookkeeping.utils.AppConfig;

public class ConstantsBean {

    public static Vip mVip = new Vip();
    public static UpdateBean mUpdateBean;

    public static boolean isVip(){
        // An unset key falls back to "0", so a fresh install reads as non-VIP.
        return TextUtils.equals("1", SpUtils.getInstance().getString(AppConfig.USER_IS_SIGN,"0"));
    }

    public static boolean vip = true;

    public static boolean isLogin () {
        if (!TextUtils.isEmpty(SpUtils.getInstance().getString(AppConfig.USER_TOKEN,""))) {
            return true;
        }else{
            return false;
        }
    }

}
