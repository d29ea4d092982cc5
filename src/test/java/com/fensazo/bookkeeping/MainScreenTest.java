package com.fensazo.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fensazo.bookkeeping.activity.AddBookActivity;
import com.fensazo.bookkeeping.activity.MainActivity;
import com.fensazo.bookkeeping.activity.ScanActivity;
import com.fensazo.bookkeeping.activity.WriteAnAccountActivity;
import com.fensazo.bookkeeping.bean.BookHttpBean;
import com.fensazo.bookkeeping.bean.WritePenBean;
import com.fensazo.bookkeeping.fragment.main.PersonalCenterFragment;
import com.fensazo.bookkeeping.fragment.main.RecentBillFragment;
import com.fensazo.bookkeeping.fragment.main.StatisticalBillFragment;
import com.fensazo.bookkeeping.fragment.main.StatisticsFragment;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;
import com.fensazo.host.PhoneLauncher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MainScreenTest extends AppTestBase {

    private MainActivity start() throws Exception {
        MainActivity activity = launch();
        settle(() -> !SharedPreferenceUtils.getInstance().getBookId().isEmpty());
        return activity;
    }

    private static List<String> items(Activity activity, int listId) {
        Adapter adapter = ((ListView) activity.findViewById(listId)).getAdapter();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            items.add(item instanceof BookHttpBean ? ((BookHttpBean) item).getName() : item.toString());
        }
        return items;
    }

    private static boolean shown(MainActivity activity, Class<?> fragment) {
        return activity.getSupportFragmentManager().findFragmentByTag(fragment.getName()).isVisible();
    }

    @Test
    public void tabsShowTheirFragmentInTheThemeColour() throws Exception {
        MainActivity activity = start();
        int[] tabs = {R.id.main_layout_statistics, R.id.main_layout_add_book, R.id.main_layout_personal_center, R.id.main_layout_bill};
        int[] labels = {R.id.main_tv_statistics, R.id.main_tv_add_book, R.id.main_tv_personal_center, R.id.main_tv_bill};
        Class<?>[] fragments = {StatisticalBillFragment.class, StatisticsFragment.class, PersonalCenterFragment.class, RecentBillFragment.class};
        for (int t = 0; t < tabs.length; t++) {
            activity.findViewById(tabs[t]).performClick();
            settle();
            assertTrue(shown(activity, fragments[t]));
            for (int l = 0; l < labels.length; l++) {
                int colour = ((TextView) activity.findViewById(labels[l])).getCurrentTextColor();
                assertEquals(l == t ? Color.parseColor("#3A7BD5") : activity.getResources().getColor(R.color.gray), colour);
            }
        }
        activity = main.recreate().get();
        settle();
        activity.findViewById(R.id.main_layout_personal_center).performClick();
        settle();
        assertTrue(shown(activity, PersonalCenterFragment.class));
        assertFalse(shown(activity, RecentBillFragment.class));
    }

    private void writeBill(MainActivity activity, boolean income, String amount, String use) {
        activity.findViewById(R.id.main_layout_bookkeeping).performClick();
        WriteAnAccountActivity write = next(WriteAnAccountActivity.class);
        if (income) {
            write.findViewById(R.id.write_type_income).performClick();
        }
        ((EditText) write.findViewById(R.id.write_amount)).setText(amount);
        ((EditText) write.findViewById(R.id.write_use)).setText(use);
        write.findViewById(R.id.write_save).performClick();
    }

    @Test
    public void billsAreRecordedListedAndTotalled() throws Exception {
        MainActivity activity = start();
        writeBill(activity, false, "", "餐饮");
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        writeBill(activity, false, "12.5", "餐饮");
        writeBill(activity, true, "100", "工资");
        main.pause().resume();

        List<String> bills = items(activity, R.id.recent_bill_list);
        assertEquals(2, bills.size());
        assertTrue(bills.get(0).startsWith("收入 工资 100.00"));
        assertTrue(bills.get(1).startsWith("支出 餐饮 12.50"));
        activity.findViewById(R.id.main_layout_statistics).performClick();
        settle();
        assertEquals("收入：100.00", ((TextView) activity.findViewById(R.id.statistical_income)).getText().toString());
        assertEquals("支出：12.50", ((TextView) activity.findViewById(R.id.statistical_expense)).getText().toString());
        activity.findViewById(R.id.main_layout_add_book).performClick();
        settle();
        assertEquals(Arrays.asList("餐饮：12.50"), items(activity, R.id.statistics_list));
    }

    @Test
    public void tappingABookInTheDrawerMakesItCurrent() throws Exception {
        server.createBook("", "旅行", 1);
        int shared = server.createBook("", "家庭", 2);
        BookUtils.addWritePen(new WritePenBean(shared, 0, 30, "水电", "现金", 1000, ""));
        MainActivity activity = launch();
        settle(() -> BookUtils.getAccountBooks(2).size() == 1);
        DrawerLayout drawer = activity.findViewById(R.id.main_drawerlayout);
        drawer.openDrawer(GravityCompat.END, false);

        assertEquals(Arrays.asList("旅行"), items(activity, R.id.menu_personal_list));
        assertEquals(Arrays.asList("家庭"), items(activity, R.id.menu_shared_list));
        ListView list = activity.findViewById(R.id.menu_shared_list);
        list.performItemClick(null, 0, shared);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        drawer.computeScroll(); // the frame that ends the closing slide
        ShadowLooper.idleMainLooper();
        assertEquals(String.valueOf(shared), SharedPreferenceUtils.getInstance().getBookId());
        assertEquals(2, SharedPreferenceUtils.getInstance().getBookType());
        assertFalse(drawer.isDrawerOpen(GravityCompat.END));
        assertTrue(items(activity, R.id.recent_bill_list).get(0).startsWith("支出 水电 30.00"));
    }

    @Test
    public void newBooksAreMadeAfterTheAd() throws Exception {
        MainActivity activity = start();
        activity.findViewById(R.id.menu_new_personal_book).performClick();
        watchAd();
        AddBookActivity add = next(AddBookActivity.class);
        add.findViewById(R.id.add_book_save).performClick();
        assertEquals("请输入账本名称", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.add_book_name)).setText("旅行账本");
        add.findViewById(R.id.add_book_save).performClick();
        settle(() -> items(activity, R.id.menu_personal_list).size() == 2);

        assertTrue(add.isFinishing());
        assertEquals(Arrays.asList("个人账本", "旅行账本"), server.bookNames(""));
        assertEquals(Arrays.asList("个人账本", "旅行账本"), items(activity, R.id.menu_personal_list));

        activity.findViewById(R.id.menu_new_shared_book).performClick();
        watchAd();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.nab_book_new).performClick();
        assertEquals(2, next(AddBookActivity.class).getIntent().getIntExtra("type", 0));
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.menu_new_shared_book).performClick();
        watchAd();
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.nab_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    private void scan(MainActivity activity, String contents) throws Exception {
        activity.findViewById(R.id.menu_new_shared_book).performClick();
        watchAd();
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.nab_password_join).performClick();
        settle();
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", contents));
        settle();
    }

    @Test
    public void scanningAnInviteJoinsTheSharedBook() throws Exception {
        int family = server.createBook("another-user", "家庭账本", 2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        MainActivity activity = start();
        scan(activity, "invite&999");
        assertEquals(Arrays.asList("个人账本"), server.bookNames(""));

        scan(activity, "invite&" + family);
        settle(() -> "成功加入".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("成功加入", ShadowToast.getTextOfLatestToast());
        settle(() -> items(activity, R.id.menu_shared_list).size() == 1);
        assertEquals(Arrays.asList("家庭账本"), items(activity, R.id.menu_shared_list));
    }

    @Test
    public void syncServiceStoresTheBooksAndTheDrawerFollowsTwoSecondsLater() throws Exception {
        MainActivity activity = start();
        server.createBook("", "共享账本", 2);
        PhoneLauncher.runStartedService();
        settle(() -> BookUtils.getAccountBooks(2).size() == 1);
        assertEquals(0, items(activity, R.id.menu_shared_list).size());

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("共享账本"), items(activity, R.id.menu_shared_list));
    }

    @Test
    public void offlineStartBuildsTheDrawerFromLocalBooks() throws Exception {
        BookUtils.newAccountBook(5, "本地账本", 1, 0);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch();

        assertEquals("当前网络不可用，初始化账本需要网络", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("本地账本"), items(activity, R.id.menu_personal_list));
        assertTrue(server.bookNames("").isEmpty());
    }

    @Test
    public void firstBackPressAsksForASecond() throws Exception {
        MainActivity activity = start();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
