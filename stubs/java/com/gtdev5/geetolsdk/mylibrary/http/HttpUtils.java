/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * its requests to the backend. Each posts a JSON object and answers on the main thread.
 */
package com.gtdev5.geetolsdk.mylibrary.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static String baseUrl;
    private static String versionName;

    private static HttpUtils sInstance;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    /** The app's context and the backend's base URL (ending in "/"), set at start. */
    public static void init(Context context, String url) {
        baseUrl = url;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "";
        }
    }

    public static synchronized HttpUtils getInstance() {
        if (sInstance == null) {
            sInstance = new HttpUtils();
        }
        return sInstance;
    }

    /** Registers this device. */
    public void postRegister(BaseCallback<ResultBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("device", Build.MANUFACTURER + " " + Build.MODEL + " " + Build.FINGERPRINT);
        post(baseUrl + "device/register", params, callback);
    }

    /** Asks for a version newer than this one. */
    public void postNews(BaseCallback<GetNewBean> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("vername", versionName);
        post(baseUrl + "app/news", params, callback);
    }

    /** The head portrait stored under that file name, as base64. */
    public void getHeadImg(String file, BaseCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("file", file);
        post(baseUrl + "user/headimg", params, callback);
    }

    public void post(String url, Map<String, String> params, BaseCallback callback) {
        callback.onRequestBefore();
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON, gson.toJson(params))).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> callback.onFailure(request, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        mainHandler.post(() -> callback.onError(response, response.code(), new IOException("HTTP " + response.code())));
                        return;
                    }
                    Object data = gson.fromJson(response.body().string(), callback.mType);
                    mainHandler.post(() -> callback.onSuccess(response, data));
                } catch (IOException | RuntimeException e) {
                    mainHandler.post(() -> callback.onError(response, response.code(), e));
                } finally {
                    response.close();
                }
            }
        });
    }
}
