/*
 * Runs one book synchronization and then stops itself. On Android 8 and later, onStartCommand
 * first makes it a foreground service. It then asks LocalHttpUtils for all books. On a successful,
 * non-empty answer it replaces the local books through BookUtils.SynchronizeLedger and posts
 * SSMessageBean(666) on EventBus so listeners can reload. Failure, error and success all end in
 * stopSelf, so the service lives only as long as that one request.
 */
package com.fensazo.bookkeeping.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.bean.BookHttpBean;
import com.fensazo.bookkeeping.bean.CommonValueBean;
import com.fensazo.bookkeeping.bean.SSMessageBean;
import com.fensazo.bookkeeping.presenter.LocalHttpUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步服务: fetches the books from the server, stores them, posts SSMessageBean(666) and stops.
 */
public class SynchronizeService extends Service {

    private static final String CHANNEL_ID = "synchronize";

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android 8 on, a started service needs a notification channel and must enter the
        // foreground. So the channel is created, and a low-importance notification is shown under
        // id 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "账本同步", NotificationManager.IMPORTANCE_LOW));
            startForeground(1, new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher).setContentTitle("正在同步账本").build());
        }
        LocalHttpUtils.getInstance().getAllAccountBook(new BaseCallback<CommonValueBean<List<BookHttpBean>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                stopSelf();
            }

            @Override
            public void onSuccess(Response response, CommonValueBean<List<BookHttpBean>> books) {
                // An empty list is left to MainActivity, which then creates the default book.
                if (books.issucc() && books.getData() != null && books.getData().size() > 0) {
                    BookUtils.SynchronizeLedger(books.getData());
                    EventBus.getDefault().post(new SSMessageBean(666));
                }
                stopSelf();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                stopSelf();
            }
        });
        // START_NOT_STICKY keeps the system from restarting the service after it is killed, so the
        // next sync needs a new start.
        return START_NOT_STICKY;
    }
}
