/*
 * Stand-in for the Alipay sign-in SDK (com.alipay.sdk.app): sign-in is not rebuilt, so it answers
 * "cancelled" unless a test set another result.
 */
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class OpenAuthTask {

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private static Integer resultCode;
    private static String resultAuthCode;

    public OpenAuthTask(Activity activity) {
    }

    /**
     * Test-only hook: the next execute answers with this code and a Bundle holding "auth_code".
     * It is used once; later calls answer "cancelled" again.
     */
    public static synchronized void setResult(int code, String authCode) {
        resultCode = code;
        resultAuthCode = authCode;
    }

    /** Answers on the main thread. */
    public void execute(String appId, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        // Unlike the Alipay SDK, this execute ignores every argument and never opens a sign-in; it
        // only returns a queued test result or the cancelled answer.
        int code;
        String memo;
        Bundle bundle = new Bundle();
        synchronized (OpenAuthTask.class) {
            if (resultCode != null) {
                code = resultCode;
                memo = "";
                bundle.putString("auth_code", resultAuthCode);
                resultCode = null;
                resultAuthCode = null;
            } else {
                code = 6001;
                memo = "用户取消";
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(code, memo, bundle));
    }
}
