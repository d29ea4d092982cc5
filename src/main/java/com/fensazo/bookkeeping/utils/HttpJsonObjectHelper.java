/*
 * Sends JSON POST requests through one shared OkHttpClient and returns the parsed JSON reply.
 * postJsonObject copies the params into a JSONObject, sets the stored login token and queues the
 * call. The OkHttp callbacks then post either onSuccess or onErrors through mainHandler, so
 * listeners run on the main thread and may touch views.
 */
package com.fensazo.bookkeeping.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a JSON object (the params plus the login token) and hands the JSON answer back on the
 * main thread.
 */
public class HttpJsonObjectHelper {

    public interface HttpJsonObjectHelperListener {
        void onSuccess(JSONObject object);

        void onErrors(Call call, Exception e);
    }

    private static HttpJsonObjectHelper sInstance;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpJsonObjectHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpJsonObjectHelper();
        }
        return sInstance;
    }

    public void postJsonObject(String url, Map<String, String> params, HttpJsonObjectHelperListener listener) {
        // A null map gives a body that holds only the token. A "token" key already in params is
        // overwritten by the stored token.
        JSONObject body = new JSONObject(params == null ? new java.util.HashMap<>() : params);
        try {
            body.put("token", SpUtils.getInstance().getString(AppConfig.USER_TOKEN, ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, body.toString())).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> listener.onErrors(call, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Non-2xx answers and bodies that can't be parsed both go to onErrors, and the
                    // exception tells which case it was.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    JSONObject object = new JSONObject(response.body().string());
                    mainHandler.post(() -> listener.onSuccess(object));
                } catch (IOException | JSONException e) {
                    mainHandler.post(() -> listener.onErrors(call, e));
                } finally {
                    // The response is closed in finally on every path. The body string has already
                    // been read by then, so closing doesn't affect the posted result.
                    response.close();
                }
            }
        });
    }
}
