/*
 * Drives MainActivity through its startup flows: the agreement overlay and its dialog, the runtime
 * permission request with its two kinds of retry tip, the one-time device registration, the user
 * and VIP state fetched on resume, the new-user red package with its authorization step, and the
 * report of a watched video. The helpers run the main looper, find dialogs and views, and answer
 * permission requests by sending the activity a result intent of the kind the system screen
 * returns. Tests wait with settle for server or preference effects before asserting. Some tests
 * relaunch the activity to check which state persists.
 */
package com.fensazo.bookkeeping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alipay.sdk.app.OpenAuthTask;
import com.fensazo.bookkeeping.activity.MainActivity;
import com.fensazo.bookkeeping.bean.ConstantsBean;
import com.fensazo.bookkeeping.dialog.EmpowerHintDialog;
import com.fensazo.bookkeeping.dialog.HomeReadPackageDialog;
import com.fensazo.bookkeeping.dialog.HomeSignedToRedDialog;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.PermissionUtils_Check;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class StartupTest extends AppTestBase {

    /**
     * The signed-in tests use this number, and the nickname expected in the resume test is built
     * from its last four digits.
     */
    private static final String PHONE = "13800005678";
    private static final int DENIED = PackageManager.PERMISSION_DENIED;

    /**
     * Runs every task queued on the main looper, so click handlers, posted dialogs and delivered
     * results have taken effect before the next check.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The dialog must contain a view with that id, or this throws NullPointerException. On return,
     * whatever the click posted has already run.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** The last shown dialog of that class. */
    private static <T extends Dialog> T shown(Class<T> cls) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Walks the list from newest to oldest so the latest match wins. A null result means no
        // dialog of that class was shown, which settle conditions use as a "not yet" signal.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (cls.isInstance(all.get(i))) {
                return cls.cast(all.get(i));
            }
        }
        return null;
    }

    /**
     * Depth-first search for the first TextView whose text is Spanned, so the agreement text that
     * carries the links is found whatever the dialog's layout. Returns null when no such view
     * exists.
     */
    private static TextView withLinks(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            return (TextView) view;
        }
        // The loop condition also checks for ViewGroup, so a leaf view that is not a matching
        // TextView ends with no iterations.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = withLinks(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses the list of permissions the app itself asks for, so the assertions still match if that
     * list changes.
     */
    private static String[] perms() {
        return PermissionUtils_Check.getInstance(RuntimeEnvironment.getApplication()).getPermis();
    }

    private static boolean config(String key) {
        return AppConfig.getInstance(RuntimeEnvironment.getApplication()).getConfigBoolean(key);
    }

    /**
     * Taps the agreement overlay and returns the dialog it opens. The cast fails if the newest
     * dialog is not an AlertDialog.
     */
    private static AlertDialog agreement(Activity activity) {
        activity.findViewById(R.id.yszc_bg).performClick();
        idle();
        return (AlertDialog) latest();
    }

    /** Answers the pending permission request the way the system's permission screen does. */
    private static void answer(MainActivity activity, int result) {
        // The pending request appears as the next activity started for result, and its intent
        // names the permissions that were asked for.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same result, so no partial grant is exercised.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Sending the result back with the request's own intent lets the activity handle it as the
        // answer to its permission request.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    /**
     * Requires the newest dialog to be showing with exactly that text, and returns it so the
     * caller can press one of its buttons.
     */
    private static Dialog tip(String text) {
        Dialog dialog = latest();
        assertTrue(dialog.isShowing());
        assertEquals(text, ((TextView) dialog.findViewById(R.id.dialog_tv_text)).getText().toString());
        return dialog;
    }

    /**
     * The activity's choice between the tip that asks again and the tip that sends the user to
     * settings depends on this flag.
     */
    private static void rationale(boolean show) {
        for (String p : perms()) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(p, show);
        }
    }

    private static View redEntry(Activity activity) {
        return activity.findViewById(R.id.recent_bill_red_package);
    }

    @Test
    public void agreementIsAskedUntilAgreedThenGrantedPermissionsRegisterTheDevice() throws Exception {
        MainActivity activity = launch();
        View bg = activity.findViewById(R.id.yszc_bg);
        assertEquals(View.VISIBLE, bg.getVisibility());

        AlertDialog dialog = agreement(activity);
        TextView text = withLinks(dialog.getWindow().getDecorView());
        // The text must hold exactly two links: the first opens the user agreement URL and the
        // second the privacy policy URL.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(text);
            assertEquals(i == 0 ? AppConfig.USER_AGREEMENT : AppConfig.PRIVACY_POLICY,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("URL"));
        }
        // Declining leaves the overlay up, the flag unset and no permission request, so the user
        // is asked again on the next tap.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, bg.getVisibility());
        assertFalse(config(AppConfig.IS_CONFIRM_USER_AGREEMENT));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        agreement(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(config(AppConfig.IS_CONFIRM_USER_AGREEMENT));
        assertEquals(View.GONE, bg.getVisibility());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(MainActivity.RESULT_ACTION_SETTING, request.requestCode);
        assertArrayEquals(perms(), request.requestedPermissions);
        // Permissions are granted in the shadow application before the answer is delivered, so any
        // later check by the app also finds them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms());
        answer(activity, PackageManager.PERMISSION_GRANTED);
        // Registration happens asynchronously after the grant, so the test waits until the server
        // has counted it.
        settle(() -> server.registrationCount() == 1);
        assertEquals(1, server.registrationCount());

        // A fresh activity must not show the overlay again, which shows the agreement flag
        // outlives the destroyed one.
        main.pause().stop().destroy();
        assertEquals(View.GONE, launch().findViewById(R.id.yszc_bg).getVisibility());
    }

    @Test
    public void refusedPermissionsAreAskedAgainThenTheDeviceIsRegisteredOnce() throws Exception {
        signIn(PHONE);
        MainActivity activity = launch();
        server.setVip(PHONE, true);
        agreement(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity shadow = shadowOf(activity);
        // When a rationale is due, a refusal leads to the tip whose OK issues a new request for
        // the same permissions.
        rationale(true);
        answer(activity, DENIED);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        click(tip("授予权限能使数据绑定手机哦，点击确定继续授权"), R.id.dialog_bt_ok);
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertArrayEquals(perms(), shadow.getLastRequestedPermission().requestedPermissions);

        // When no rationale is due, the tip's OK opens the app's details page in system settings,
        // with the same request code.
        rationale(false);
        answer(activity, DENIED);
        click(tip("授予权限才能使用软件喔，请到设置中允许权限"), R.id.dialog_bt_ok);
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(MainActivity.RESULT_ACTION_SETTING, settings.requestCode);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        assertEquals("package:com.fensazo.bookkeeping", settings.intent.getDataString());
        ShadowActivity.PermissionsRequest before = shadow.getLastRequestedPermission();
        // Returning from settings, even cancelled, makes the activity ask again. No registration
        // happens while the permissions stay refused.
        shadow.receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNotSame(before, shadow.getLastRequestedPermission());
        assertEquals(MainActivity.RESULT_ACTION_SETTING, shadow.getLastRequestedPermission().requestCode);
        assertEquals(0, server.registrationCount());

        rationale(true);
        answer(activity, DENIED);
        // Dismissing the tip with its other button stops the asking. The device is then registered
        // once and the VIP state set earlier on the server is fetched.
        click(tip("授予权限能使数据绑定手机哦，点击确定继续授权"), R.id.dialog_bt_dis);
        settle(ConstantsBean::isVip);
        assertEquals(1, server.registrationCount());
        assertTrue(config("is_register"));
        assertTrue(ConstantsBean.isVip());

        // A relaunch after is_register was stored neither requests permissions nor registers
        // again.
        main.pause().stop().destroy();
        assertNull(shadowOf(launch()).getLastRequestedPermission());
        assertEquals(1, server.registrationCount());
    }

    @Test
    public void resumeWhileSignedInStoresUserVipAndShowsRedEntry() throws Exception {
        signIn(PHONE);
        // Blanking these keys means the values asserted below must come from this launch.
        SpUtils.getInstance().putString(AppConfig.USER_NICK_NAME, "");
        SpUtils.getInstance().putString(AppConfig.USER_ID, "");
        MainActivity activity = launch();
        // The server numbers users from 1 and builds the nickname from the last four digits of
        // PHONE, which gives "用户5678" and "1".
        assertEquals("用户5678", SpUtils.getInstance().getString(AppConfig.USER_NICK_NAME, ""));
        assertEquals("1", SpUtils.getInstance().getString(AppConfig.USER_ID, ""));
        assertEquals("0", SpUtils.getInstance().getString(AppConfig.USER_IS_SIGN, ""));
        assertFalse(ConstantsBean.isVip());
        assertEquals(View.VISIBLE, redEntry(activity).getVisibility());

        server.setVip(PHONE, true);
        // Pausing and resuming runs the resume work again, which picks up the VIP change made on
        // the server.
        main.pause().resume();
        settle(ConstantsBean::isVip);
        assertTrue(ConstantsBean.isVip());
    }

    @Test
    public void redPackageIsOfferedOnceAndClaimedAfterAlipayAuthorization() throws Exception {
        signIn(PHONE);
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, redEntry(activity).getVisibility());
        // Setting "1" on the server is what lets the next resume offer the red package dialog.
        server.setWithdrawNewUserType("1");
        main.pause().resume();
        settle(() -> shown(HomeReadPackageDialog.class) != null);
        HomeReadPackageDialog red = shown(HomeReadPackageDialog.class);
        assertTrue(red.isShowing());
        assertEquals(View.GONE, redEntry(activity).getVisibility());
        // A second resume with the dialog still open must not add another one: the same instance
        // stays newest, and only one was ever shown.
        main.pause().resume();
        // The condition never holds, so settle runs its full course and a late duplicate dialog
        // would still be caught below.
        settle(() -> false);
        assertSame(red, shown(HomeReadPackageDialog.class));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HomeReadPackageDialog).count());

        click(red, R.id.hint_ok);
        EmpowerHintDialog empower = (EmpowerHintDialog) latest();
        assertTrue(empower.isShowing());
        // Confirming before any authorization result is set claims nothing and shows no success
        // dialog.
        click(empower, R.id.hint_ok);
        settle(() -> false);
        assertEquals(0, server.claimCount());
        assertNull(shown(HomeSignedToRedDialog.class));

        // One pass is reachable per device: the same confirm is pressed again for the other answers.
        OpenAuthTask.setResult(9000, "auth-123");
        // With an authorization result set, the claim reaches the server once and the success
        // dialog follows. Both of the activity's authorization fields are then empty again.
        click(empower, R.id.hint_ok);
        settle(() -> shown(HomeSignedToRedDialog.class) != null);
        assertEquals(1, server.claimCount());
        assertTrue(shown(HomeSignedToRedDialog.class).isShowing());
        assertEquals("", field(activity, "auth_code"));
        assertEquals("", field(activity, "aliAppChannel"));
        assertEquals(View.GONE, redEntry(activity).getVisibility());

        // The server answers an unknown token with its not-signed-in reply, which the app shows as
        // a toast, and the claim count stays at one.
        SpUtils.getInstance().putString(AppConfig.USER_TOKEN, "expired");
        click(empower, R.id.hint_ok);
        settle(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.claimCount());
    }

    @Test
    public void watchedVideoIsReportedToTheServer() throws Exception {
        signIn(PHONE);
        MainActivity activity = launch();
        // The menu tap must lead to an ad, and once watchAd completes it the app reports one watch
        // for PHONE.
        activity.findViewById(R.id.menu_new_personal_book).performClick();
        watchAd();
        settle(() -> server.adWatchCount(PHONE) == 1);
        assertEquals(1, server.adWatchCount(PHONE));
    }

    /**
     * Looks only in the exact runtime class, so a field declared in a superclass throws
     * NoSuchFieldException.
     */
    private static Object field(Object target, String name) throws Exception {
        java.lang.reflect.Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }
}
