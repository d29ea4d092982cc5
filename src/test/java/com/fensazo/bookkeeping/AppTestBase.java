package com.fensazo.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.fensazo.bookkeeping.activity.LogInActivity;
import com.fensazo.bookkeeping.activity.MainActivity;
import com.fensazo.bookkeeping.bean.ConstantsBean;
import com.fensazo.bookkeeping.presenter.GetData;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.ClickSoundEffectUtils;
import com.fensazo.bookkeeping.utils.IsNeedOpenVipHelper;
import com.fensazo.bookkeeping.utils.PermissionUtils_Check;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;
import com.fensazo.bookkeeping.widget.DialogUtils;
import com.fensazo.host.BackendServer;
import com.fensazo.host.PhoneLauncher;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against a fresh backend stand-in for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer server;
    protected ActivityController<MainActivity> main;

    @Before
    public void freshState() throws Exception {
        server = BackendServer.start(0);
        // The app reads the backend's address from its setting at start: start it again on this server.
        System.setProperty("home.host", server.url());
        RuntimeEnvironment.getApplication().onCreate();
        // The app's singletons outlive Robolectric's application; each test gets new ones.
        for (Class<?> c : new Class<?>[]{SharedPreferenceUtils.class, AppConfig.class, BookUtils.class, GetData.class,
                IsNeedOpenVipHelper.class, ClickSoundEffectUtils.class, PermissionUtils_Check.class, DialogUtils.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && !f.getType().isPrimitive()
                        && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        AppConfig.USER_AD_TYPE = 0;
        // ButterKnife turns clicks back on through the looper, which Robolectric empties between tests.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopAll() {
        if (main != null && !main.get().isDestroyed()) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    protected static void settle(BooleanSupplier done) throws InterruptedException {
        PhoneLauncher.settle(done);
    }

    /** Lets the requests under way be answered (a second). */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Launches MainActivity and waits for its first requests to be answered. */
    protected MainActivity launch() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return main.get();
    }

    /** The activity started last must be cls: it is created and shown. */
    protected static <T extends Activity> T next(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Plays the ad that MainActivity started, then MainActivity comes back. */
    protected void watchAd() throws InterruptedException {
        main.pause();
        next(com.standin.ad.RewardVideoActivity.class);
        main.resume();
        settle();
    }

    /** Signs in through LogInActivity as the given phone. */
    protected void signIn(String phone) throws InterruptedException {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_et_password)).setText("secret");
        login.findViewById(R.id.login_btn_login).performClick();
        settle(ConstantsBean::isLogin);
    }
}
