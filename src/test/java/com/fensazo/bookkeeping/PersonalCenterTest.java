package com.fensazo.bookkeeping;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.bookkeeping.activity.AboutActivity;
import com.fensazo.bookkeeping.activity.AssetStewardActivity;
import com.fensazo.bookkeeping.activity.BrowserUsActivity;
import com.fensazo.bookkeeping.activity.CalculatorActivity;
import com.fensazo.bookkeeping.activity.DesktopWidgetDescriptionActivity;
import com.fensazo.bookkeeping.activity.ExchangeRateCalculatorActivity;
import com.fensazo.bookkeeping.activity.ExportDataActivity;
import com.fensazo.bookkeeping.activity.LogInActivity;
import com.fensazo.bookkeeping.activity.MainActivity;
import com.fensazo.bookkeeping.activity.PasswordUnlockActivity;
import com.fensazo.bookkeeping.activity.SettingActivity;
import com.fensazo.bookkeeping.activity.ThemeSkinningActvity;
import com.fensazo.bookkeeping.alitest.ui.activity.VipEquitiesActivity;
import com.fensazo.bookkeeping.alitest.ui.activity.VipPreviewEquitiesActivity;
import com.fensazo.bookkeeping.alitest.ui.web.WebViewActivity;
import com.fensazo.bookkeeping.bean.ConstantsBean;
import com.fensazo.bookkeeping.bean.WritePenBean;
import com.fensazo.bookkeeping.feed.SuAddActivity;
import com.fensazo.bookkeeping.fragment.main.PersonalCenterFragment;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

public class PersonalCenterTest extends AppTestBase {

    private static final String PHONE = "13800001234";
    private static final int[] GATED = {R.id.personsl_center_ll_export_data, R.id.personsl_center_exchange_rate,
            R.id.personsl_center_account, R.id.personsl_center_ll_unlock_password};
    private static final List<Class<? extends Activity>> GATED_SCREENS = Arrays.asList(ExportDataActivity.class,
            ExchangeRateCalculatorActivity.class, AssetStewardActivity.class, PasswordUnlockActivity.class);

    private PersonalCenterFragment pc;

    /** Signs in unless phone is null, launches MainActivity and opens the personal-center tab. */
    private void open(String phone) throws InterruptedException {
        if (phone != null) {
            signIn(phone);
        }
        launch();
        tab();
    }

    private void tab() throws InterruptedException {
        tap(main.get().findViewById(R.id.main_layout_personal_center));
        pc = (PersonalCenterFragment) main.get().getSupportFragmentManager()
                .findFragmentByTag(PersonalCenterFragment.class.getName());
        assertTrue(pc.isVisible());
    }

    private <T extends View> T find(int id) {
        return pc.requireView().findViewById(id);
    }

    private void click(int id) throws InterruptedException {
        tap(find(id));
    }

    /** A tap, with the main looper run before and after it as between a user's taps. */
    private static void tap(View view) throws InterruptedException {
        settle(() -> true);
        view.performClick();
        settle(() -> true);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static boolean started(Class<?> cls) {
        Intent intent = shadowOf(app()).peekNextStartedActivity();
        return intent != null && intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName());
    }

    private Dialog openService() throws InterruptedException {
        click(R.id.personsl_center_contact_customer_service);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void signInFromTheTabThenShowsTheNickname() throws Exception {
        open(null);
        assertEquals("未登录", text(find(R.id.personsl_center_login)));
        assertEquals("开通会员享受特权", text(find(R.id.personsl_center_vip_hint)));
        LogInActivity login = null;
        for (int id : new int[]{R.id.personsl_center_head_portrait, R.id.rl_vip_all, GATED[0], GATED[1], GATED[2], GATED[3],
                R.id.personsl_center_login}) {
            click(id);
            assertTrue(main.get().isFinishing());
            assertTrue(login == null || login.isFinishing());
            login = next(LogInActivity.class);
        }
        for (String[] entry : new String[][]{{"", "secret"}, {PHONE, ""}, {PHONE, "secret"}}) {
            ((EditText) login.findViewById(R.id.login_et_phone)).setText(entry[0]);
            ((EditText) login.findViewById(R.id.login_et_password)).setText(entry[1]);
            tap(login.findViewById(R.id.login_btn_login));
        }
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请输入手机号和密码", toast());
        settle(ConstantsBean::isLogin);
        assertEquals(server.tokenOf(PHONE), SpUtils.getInstance().getString(AppConfig.USER_TOKEN, ""));
        assertTrue(login.isFinishing());

        assertTrue(started(MainActivity.class));
        main.pause().stop().destroy();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        tab();
        settle(() -> "0".equals(SpUtils.getInstance().getString(AppConfig.USER_IS_SIGN, "")));
        assertEquals("用户1234", text(find(R.id.personsl_center_login)));
        assertEquals("0", SpUtils.getInstance().getString(AppConfig.USER_IS_SIGN, ""));
    }

    @Test
    public void signOutAsksThenClearsTheLogin() throws Exception {
        open(PHONE);
        click(R.id.login_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您确定要退出登录吗？", text(dialog.findViewById(R.id.fd_link)));
        tap(dialog.findViewById(R.id.fd_cancel));
        assertFalse(dialog.isShowing());
        assertTrue(ConstantsBean.isLogin());

        click(R.id.login_out);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.fd_submit));
        assertFalse(ConstantsBean.isLogin());
        assertTrue(main.get().isFinishing());
        next(LogInActivity.class);
        click(R.id.login_out);
        assertEquals("您还未登录", toast());
    }

    @Test
    public void gatedToolsPlayAnAdThenOpenAndOpenStraightForAVip() throws Exception {
        open(PHONE);
        for (int i = 0; i < GATED.length; i++) {
            click(GATED[i]);
            settle(() -> started(com.standin.ad.RewardVideoActivity.class));
            watchAd();
            next(GATED_SCREENS.get(i));
        }
        assertEquals(GATED.length, server.adWatchCount(PHONE));

        server.setVip(PHONE, true);
        for (int i = 0; i < GATED.length; i++) {
            Class<? extends Activity> screen = GATED_SCREENS.get(i);
            click(GATED[i]);
            settle(() -> started(screen));
            next(screen);
        }
        assertEquals(GATED.length, server.adWatchCount(PHONE));

        server.setDeductionShow("1");
        click(GATED[0]);
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("该功能需要开通会员才能使用", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));

        server.stop();
        click(GATED[1]);
        settle(() -> "网络连接失败，请稍后再试！".equals(toast()));
        assertEquals("网络连接失败，请稍后再试！", toast());
    }

    @Test
    public void exportWritesTheBookBillsToAnXlsFile() throws Exception {
        server.setVip(PHONE, true);
        open(PHONE);
        click(R.id.personsl_center_ll_export_data);
        settle(() -> started(ExportDataActivity.class));
        ExportDataActivity export = next(ExportDataActivity.class);
        File dir = export.getExternalFilesDir(null);
        tap(export.findViewById(R.id.export_btn_export));
        assertEquals("当前账本没有账单，无需导出", text(export.findViewById(R.id.export_tv_result)));
        assertEquals(0, dir.listFiles((d, name) -> name.endsWith(".xls")).length);

        long book = Long.parseLong(SharedPreferenceUtils.getInstance().getBookId());
        BookUtils.addWritePen(new WritePenBean(book, 0, 12.5, "午饭", "现金", 1_700_000_000_000L, null));
        BookUtils.addWritePen(new WritePenBean(book, 1, 3000, "工资", "银行卡", 1_700_100_000_000L, "十月"));
        tap(export.findViewById(R.id.export_btn_export));
        String result = text(export.findViewById(R.id.export_tv_result));
        assertEquals(result, toast());
        assertTrue(result, result.startsWith("已导出到：" + dir));
        Workbook workbook = Workbook.getWorkbook(new File(result.substring("已导出到：".length())));
        Sheet sheet = workbook.getSheet(0);
        assertEquals(3, sheet.getRows());
        assertEquals(Arrays.asList("用途", "金额", "类型", "账户", "账本", "时间", "备注"), row(sheet, 0));
        assertEquals(Arrays.asList("工资", "3000.0", "收入", "银行卡", "个人账本"), row(sheet, 1).subList(0, 5));
        assertEquals(Arrays.asList("午饭", "12.5", "支出", "现金", "个人账本"), row(sheet, 2).subList(0, 5));
        assertEquals("十月", row(sheet, 1).get(6));
        assertEquals("", row(sheet, 2).get(6));
        workbook.close();
    }

    private static List<String> row(Sheet sheet, int r) {
        List<String> cells = new ArrayList<>();
        for (int c = 0; c < sheet.getColumns(); c++) {
            cells.add(sheet.getCell(c, r).getContents());
        }
        return cells;
    }

    @Test
    public void vipEntryOpensThePreviewOrTheEquities() throws Exception {
        open(PHONE);
        assertFalse(ConstantsBean.isVip());
        click(R.id.rl_vip_all);
        next(VipPreviewEquitiesActivity.class);

        server.setVip(PHONE, true);
        main.pause().resume();
        settle(ConstantsBean::isVip);
        assertEquals("1", SpUtils.getInstance().getString(AppConfig.USER_IS_SIGN, ""));
        main.pause().resume();
        assertEquals("您已开通会员 尊享特权", text(find(R.id.personsl_center_vip_hint)));
        click(R.id.rl_vip_all);
        next(VipEquitiesActivity.class);
    }

    @Test
    public void themeColourRecoloursTheTabTitleSkinIconAndLabel() throws Exception {
        open(null);
        List<String> colours = Arrays.asList(pc.getResources().getStringArray(R.array.theme_colors));
        for (String colour : new String[]{"#FFFFFF", "#333333"}) {
            boolean light = colour.equals("#FFFFFF");
            click(R.id.personsl_center_skinning);
            ThemeSkinningActvity theme = next(ThemeSkinningActvity.class);
            ViewGroup swatches = (ViewGroup) ((ViewGroup) theme.findViewById(android.R.id.content)).getChildAt(0);
            tap(swatches.getChildAt(colours.indexOf(colour) + 1));
            assertTrue(theme.isFinishing());
            main.pause().resume();
            assertEquals(pc.getResources().getColor(light ? R.color.black : R.color.white),
                    ((TextView) find(R.id.pc_name)).getCurrentTextColor());
            ImageView skin = find(R.id.personsl_center_skinning);
            assertEquals(light ? R.mipmap.skin_black : R.mipmap.skin, shadowOf(skin.getDrawable()).getCreatedFromResId());
            assertEquals(Color.parseColor(colour),
                    ((TextView) main.get().findViewById(R.id.main_tv_personal_center)).getCurrentTextColor());
        }
    }

    @Test
    public void pageEntriesOpenTheirScreens() throws Exception {
        open(PHONE);
        String[][] pages = {{"隐私政策", AppConfig.PRIVACY_POLICY}, {"用户协议", AppConfig.USER_AGREEMENT}};
        int[] pageIds = {R.id.personsl_center_yszc, R.id.personsl_center_yhxy};
        for (int i = 0; i < pageIds.length; i++) {
            click(pageIds[i]);
            BrowserUsActivity page = next(BrowserUsActivity.class);
            assertEquals(pages[i][0], text(page.findViewById(R.id.browser_title)));
            assertEquals(pages[i][1], shadowOf((WebView) page.findViewById(R.id.browser_web)).getLastLoadedUrl());
        }
        int[] ids = {R.id.personsl_center_ll_calculator, R.id.personsl_center_desktop_widget, R.id.personsl_center_feedback,
                R.id.personsl_center_about_us, R.id.personsl_center_head_portrait};
        List<Class<? extends Activity>> screens = Arrays.asList(CalculatorActivity.class,
                DesktopWidgetDescriptionActivity.class, SuAddActivity.class, AboutActivity.class, SettingActivity.class);
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            next(screens.get(i));
        }
        click(R.id.personsl_center_check_version);
        assertEquals("已是最新版本！", toast());

        Switch sound = find(R.id.personsl_center_sw_sound_switch);
        assertTrue(sound.isChecked());
        tap(sound);
        assertFalse(SharedPreferenceUtils.getInstance().getSoundSwitch());
        tap(sound);
        assertTrue(SharedPreferenceUtils.getInstance().getSoundSwitch());
    }

    @Test
    public void customerServiceDialogCallsOpensTheServiceAndAsksForARefund() throws Exception {
        open(null);
        Dialog dialog = openService();
        assertSame(dialog, openService());
        assertEquals("拨打4000000000", text(dialog.findViewById(R.id.tv_phone)));
        tap(dialog.findViewById(R.id.ib_close));
        assertFalse(dialog.isShowing());

        tap(openService().findViewById(R.id.ll_withdraw_deposit));
        assertEquals("您还未登录", toast());
        signIn(PHONE);
        tap(openService().findViewById(R.id.ll_withdraw_deposit));
        settle(() -> "暂无可退款的订单".equals(toast()));
        assertEquals("暂无可退款的订单", toast());

        tap(openService().findViewById(R.id.ll_online_service));
        BrowserUsActivity web = next(WebViewActivity.class);
        assertEquals("https://support.example/im_client/?web_plugin_id=PLUGIN_ID", web.getIntent().getStringExtra("URL"));

        Dialog phone = openService();
        tap(phone.findViewById(R.id.ll_phone));
        assertTrue(phone.isShowing());
        ShadowActivity.PermissionsRequest request = shadowOf(main.get()).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, request.requestedPermissions);
        shadowOf(main.get()).receiveResult(shadowOf(app()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        settle(() -> true);
        assertFalse(phone.isShowing());
        phone = openService();
        tap(phone.findViewById(R.id.ll_phone));
        request = shadowOf(main.get()).getLastRequestedPermission();
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        main.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        settle(() -> true);
        assertFalse(phone.isShowing());
        Intent call = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void checkNewsOffersANewerVersionAndInstallsItThroughTheFileProvider() throws Exception {
        open(null);
        pc.checkNews();
        settle(() -> "当前已是最新版本！".equals(toast()));
        assertEquals("当前已是最新版本！", toast());

        server.setLatestVersion("9.9.9", "修复问题");
        pc.checkNews();
        settle(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否升级到9.9.9版本？", text(dialog.findViewById(R.id.tv_title)));
        tap(dialog.findViewById(R.id.btn_ok));
        settle(() -> !dialog.isShowing());
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.fensazo.bookkeeping.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath(), uri.getPath().endsWith("/download/app.apk"));
        File apk = new File(main.get().getExternalFilesDir(null), "download/app.apk");
        assertEquals("apk stand-in", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));

        pc.openActionView("");
        assertEquals("地址无效", toast());
    }

    @Test
    public void appConfigKeepsValuesAcrossANewInstance() throws Exception {
        AppConfig config = AppConfig.getInstance(app());
        config.setConfigBoolean(AppConfig.IS_CONFIRM_USER_AGREEMENT, true);
        config.setConfigInt("count", 7);
        config.setConfigLong("time", 1_700_000_000_000L);
        config.setConfig("rate", "2.5");
        config.setConfig("empty", "");
        config.setConfigLong("none", null);
        Field instance = AppConfig.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppConfig again = AppConfig.getInstance(app());
        assertNotSame(config, again);

        MainActivity activity = launch();
        assertEquals(View.GONE, activity.findViewById(R.id.yszc_bg).getVisibility());
        assertEquals("7", again.getConfig("count"));
        assertEquals(7, again.getConfigInt("count"));
        assertEquals(1_700_000_000_000L, again.getConfigLong("time"));
        assertEquals(2.5f, again.getConfigFloat("rate"), 0f);
        assertEquals("null", again.getConfig("none"));
        for (String key : new String[]{"empty", "none", "missing"}) {
            assertEquals(0, again.getConfigInt(key));
            assertEquals(0L, again.getConfigLong(key));
            assertEquals(0f, again.getConfigFloat(key), 0f);
            assertFalse(again.getConfigBoolean(key));
        }
    }
}
