/*
 * Queries a server endpoint with a type parameter and reduces the reply to one of four ints
 * delivered through IsOpenVipDataCallBack. In a reply with code "0", a "show" of "1" gives 1, "2"
 * gives 2, and any other value gives 0. A non-"0" code or a request error gives 3. One shared
 * instance keeps the Context of the first getInstance call.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fensazo.bookkeeping.app.MyApplication;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class IsNeedOpenVipHelper {

    private static IsNeedOpenVipHelper isNeedOpenVipHelper;

    private Context mContext;

    public IsNeedOpenVipHelper(Context mContext) {
        this.mContext = mContext;
    }

    public static IsNeedOpenVipHelper getInstance(Context context){

        // Not synchronized; the Context passed on the first call is the one kept.
        if (isNeedOpenVipHelper == null){
            isNeedOpenVipHelper = new IsNeedOpenVipHelper(context);
        }

        return isNeedOpenVipHelper;

    }


    /* 判断是否开启vip接口 */
    public void getLotteryDrawData(String type, IsOpenVipDataCallBack isOpenVipDataCallBack) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        HttpJsonObjectHelper.getInstance(mContext).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_GET_IS_SHOW_DEDUCTION, params, new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
            @Override
            public void onSuccess(JSONObject object) {

                if (TextUtils.equals("0", object.optString("code"))) {
                    // A missing "show" defaults to "" and falls through to 0.
                    String show = object.optJSONObject("data").optString("show", "");
                    if (TextUtils.equals("1", show)) {
                        isOpenVipDataCallBack.GetIsOpenVipDataData(1);
                    } else if (TextUtils.equals("2", show)) {
                        isOpenVipDataCallBack.GetIsOpenVipDataData(2);
                    } else {
                        isOpenVipDataCallBack.GetIsOpenVipDataData(0);
                    }
                }else {
                    isOpenVipDataCallBack.GetIsOpenVipDataData(3);
                }

            }

            @Override
            public void onErrors(Call call, Exception e) {
                // Request failures report 3, the same value as a non-zero server code, so callers
                // cannot tell the two apart.
                isOpenVipDataCallBack.GetIsOpenVipDataData(3);
            }
        });
    }

}
