/*
 * Wraps the app's book requests to the backend. Each public method starts from params(), which
 * returns a fresh map holding the stored login token, and then adds its own fields. It posts to
 * MyApplication.HOME_HOST joined with a path from AppHttpConfig, and passes the caller's callback
 * straight to the shared HttpUtils.
 */
package com.fensazo.bookkeeping.presenter;

import com.fensazo.bookkeeping.app.MyApplication;
import com.fensazo.bookkeeping.bean.BookHttpBean;
import com.fensazo.bookkeeping.bean.CommonValueBean;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.AppHttpConfig;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The book requests of this app; each answers on the main thread.
 */
public class LocalHttpUtils {

    private static LocalHttpUtils sInstance;

    public static synchronized LocalHttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new LocalHttpUtils();
        }
        return sInstance;
    }

    /**
     * A new map is built on every call, so fields added for one request never carry over into
     * another. When no token is stored, the value sent is an empty string.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("token", SpUtils.getInstance().getString(AppConfig.USER_TOKEN, ""));
        return params;
    }

    public void getAllAccountBook(BaseCallback<CommonValueBean<List<BookHttpBean>>> callback) {
        HttpUtils.getInstance().post(MyApplication.HOME_HOST + AppHttpConfig.BOOK_GET_ALL, params(), callback);
    }

    public void postCreateAccountBook(String name, int type, BaseCallback<CommonValueBean> callback) {
        Map<String, String> params = params();
        params.put("name", name);
        // The book type is sent as text, so 2 becomes "2".
        params.put("type", String.valueOf(type));
        HttpUtils.getInstance().post(MyApplication.HOME_HOST + AppHttpConfig.BOOK_CREATE, params, callback);
    }

    public void postJoinBookMember(String key, BaseCallback<CommonValueBean> callback) {
        Map<String, String> params = params();
        params.put("key", key);
        HttpUtils.getInstance().post(MyApplication.HOME_HOST + AppHttpConfig.BOOK_JOIN_MEMBER, params, callback);
    }
}
