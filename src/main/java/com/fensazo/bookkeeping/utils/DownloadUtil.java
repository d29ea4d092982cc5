/*
 * Downloads a URL to a file through one shared OkHttpClient and reports progress and the result to
 * a listener. download queues the request. onResponse works out the target file, streams the body
 * into it 2 KB at a time while reporting a percentage, and ends with either onDownloadSuccess or
 * onDownloadFailed, never both.
 */
package com.fensazo.bookkeeping.utils;

import android.net.Uri;

import com.fensazo.bookkeeping.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 文件下载：回调在 okhttp 的线程上
 */
public class DownloadUtil {

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient = new OkHttpClient();

    public static synchronized DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    /**
     * Saves the file under saveDir in the app's external files directory, named after the URL's
     * last path segment.
     */
    public void download(String url, String saveDir, OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The target paths are computed before the status check, but nothing is written to
                // disk until the status has passed. The folder is created only after that check.
                File dir = new File(MyApplication.getInstance().getExternalFilesDir(null), saveDir);
                File file = new File(dir, Uri.parse(url).getLastPathSegment());
                try (ResponseBody body = response.body()) {
                    // A non-2xx status is turned into an IOException so it takes the same failure
                    // path as a broken stream.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    dir.mkdirs();
                    long total = body.contentLength();
                    try (InputStream is = body.byteStream(); FileOutputStream fos = new FileOutputStream(file)) {
                        byte[] buf = new byte[2048];
                        long sum = 0;
                        int len;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            sum += len;
                            // contentLength is -1 when the server sends no length, and progress
                            // then stays at 0. Otherwise, for example, 2048 of 10000 bytes gives
                            // 20. The math is done in long before the int cast.
                            listener.onDownloading(total > 0 ? (int) (sum * 100 / total) : 0);
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                }
                listener.onDownloadSuccess(file);
            }
        });
    }
}
