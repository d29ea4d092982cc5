/*
 * Runs the app's home screen. A bottom bar of four tabs swaps fragments inside one container, a
 * side drawer lists personal and shared account books, and a chain of network calls keeps books,
 * user data and a new-user reward in step. Start-up in init binds views, registers with EventBus,
 * starts the sync service, adds the first tab and pulls the book list from the server, creating a
 * first personal book when that list is empty. A rewarded video gates book creation: a drawer
 * button stores the requested action in AppConfig.USER_AD_TYPE, the ad callback sets adWatched,
 * and onResume carries the action out and clears both. Scanning a QR code joins a shared book, and
 * the permission callbacks loop through a tip dialog and the system settings screen before binding
 * the device.
 */
package com.fensazo.bookkeeping.activity;

import android.Manifest;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.OpenAuthTask;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.adapter.PersonalAccountBookAdapter;
import com.fensazo.bookkeeping.adapter.SharedLedgerBookAdapter;
import com.fensazo.bookkeeping.adset.TTBannerAdUtil;
import com.fensazo.bookkeeping.app.MyApplication;
import com.fensazo.bookkeeping.bean.BookHttpBean;
import com.fensazo.bookkeeping.bean.CommonValueBean;
import com.fensazo.bookkeeping.bean.ConstantsBean;
import com.fensazo.bookkeeping.bean.SSMessageBean;
import com.fensazo.bookkeeping.dialog.EmpowerHintDialog;
import com.fensazo.bookkeeping.dialog.HomeReadPackageDialog;
import com.fensazo.bookkeeping.dialog.HomeSignedToRedDialog;
import com.fensazo.bookkeeping.fragment.main.PersonalCenterFragment;
import com.fensazo.bookkeeping.fragment.main.RecentBillFragment;
import com.fensazo.bookkeeping.fragment.main.StatisticalBillFragment;
import com.fensazo.bookkeeping.fragment.main.StatisticsFragment;
import com.fensazo.bookkeeping.presenter.LocalHttpUtils;
import com.fensazo.bookkeeping.service.SynchronizeService;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.AppHttpConfig;
import com.fensazo.bookkeeping.utils.ClickSoundEffectUtils;
import com.fensazo.bookkeeping.utils.HttpJsonObjectHelper;
import com.fensazo.bookkeeping.utils.LogUtils;
import com.fensazo.bookkeeping.utils.PermissionUtils_Check;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.Utils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;
import com.fensazo.bookkeeping.widget.DialogUtils;
import com.fensazo.bookkeeping.widget.ServiceAgreementDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {


    /**
     * The views below are bound by ButterKnife.bind in init, so none of them may be touched before
     * init has run.
     */
    @BindView(R.id.main_frame_content)
    FrameLayout mainFrameContent;

    @BindView(R.id.main_image_bill)
    ImageView mainImageBill;

    @BindView(R.id.main_tv_bill)
    TextView mainTvBill;

    @BindView(R.id.main_layout_bill)
    LinearLayout mainLayoutBill;

    @BindView(R.id.main_image_statistics)
    ImageView mainImageStatistics;

    @BindView(R.id.main_tv_statistics)
    TextView mainTvStatistics;

    @BindView(R.id.main_layout_statistics)
    LinearLayout mainLayoutStatistics;

    @BindView(R.id.main_image_add_book)
    ImageView mainImageAddBook;

    @BindView(R.id.main_tv_add_book)
    TextView mainTvAddBook;

    @BindView(R.id.main_layout_add_book)
    LinearLayout mainLayoutAddBook;

    @BindView(R.id.main_image_personal_center)
    ImageView mainImagePersonalCenter;

    @BindView(R.id.main_tv_personal_center)
    TextView mainTvPersonalCenter;

    @BindView(R.id.main_layout_personal_center)
    LinearLayout mainLayoutPersonalCenter;

    @BindView(R.id.main_drawerlayout)
    DrawerLayout mainDrawerlayout;
    /**
     * A full-screen layer that covers the page until the user agreement is confirmed. init hides
     * it when the stored flag is set, and a tap on it opens the agreement dialog.
     */
    @BindView(R.id.yszc_bg)
    View yszcBg;
    //右侧个人账本菜单
    @BindView(R.id.main_frame_frameMenu)
    LinearLayout mainFrameFrameMenu;
    @BindView(R.id.main_frame_vi)
    View mainFrameVi;
    /**
     * Tapping this layout opens WriteAnAccountActivity to record an entry.
     */
    @BindView(R.id.main_layout_bookkeeping)
    RelativeLayout mainLayoutBookkeeping;

    /**
     * Each setDrawerlayout call replaces both adapters with fresh ones built from the books in the
     * local database.
     */
    private SharedLedgerBookAdapter sharedLedgerAdapter;//共享账本列表
    private PersonalAccountBookAdapter personalAccountBookAdapter;//个人账本列表
    private FragmentManager manager;
    /**
     * Request code for the app-details settings screen, opened when permissions were refused for
     * good. onActivityResult uses it to re-check permissions on return. Its value 1 equals
     * RESULT_ACTION_USAGE_ACCESS_SETTINGS.
     */
    public static final int RESULT_ACTION_SETTING = 1;

    /**
     * The override does nothing. The status bar is coloured in onResume instead, with ImmersionBar
     * and the stored theme colour.
     */
    @Override
    protected void setStatusColor(boolean isLight, String color) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Hides the agreement overlay once the user has confirmed it. Otherwise the overlay stays
        // over the page until tapped.
        if (AppConfig.getInstance(this).getConfigBoolean(AppConfig.IS_CONFIRM_USER_AGREEMENT)) {
            yszcBg.setVisibility(View.GONE);
        }
        // Pairs with the unregister in onDestroy. onEvent and onSSMessage receive posts only while
        // the activity is registered.
        EventBus.getDefault().register(this);
        //开启同步服务
        Intent intent = new Intent(this, SynchronizeService.class);
        //开启前台服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android O a service started this way must use startForegroundService, and the
            // service is then expected to call startForeground soon after.
            startForegroundService(intent);
        }else{
            //后台服务
            startService(intent);
        }

        // All four tab fragments are created up front and kept as fields, so switching tabs reuses
        // them. Only the recent-bill one is added now; the others are added the first time their
        // tab is picked in switchFragment.
        recentBillFragment = new RecentBillFragment();
        personalCenterFragment = new PersonalCenterFragment();
        statisticsFragment = new StatisticalBillFragment();
        newStatisticsFragment = new StatisticsFragment();
        // Matches SelectedItem's starting value 0. The bill tab therefore counts as selected, and
        // SettingBill does nothing until another tab has been chosen.
        mCurrentFragment = recentBillFragment;
        manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Fragments restored after a recreation are dropped: the tabs start again from the new ones.
        for (Fragment restored : manager.getFragments()) {
            transaction.remove(restored);
        }
        // The fragment is tagged with its class name, which is the tag switchFragment looks up
        // when choosing between add and show.
        transaction.add(R.id.main_frame_content, mCurrentFragment, mCurrentFragment.getClass().getName());
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of losing this transaction if the activity is later restored.
        transaction.commitAllowingStateLoss();
        // The ledger sync runs after the fragment is queued. Its result rebuilds the drawer
        // through setDrawerlayout.
        SynchronizeLedgerData();//首页获取账本列表

        // onVideoOver is where a finished rewarded video reports back: the server is told first,
        // then adWatched lets onResume act on the pending AppConfig.USER_AD_TYPE. Fail and close
        // leave adWatched false, so onResume does nothing and the pending type stays until another
        // video finishes.
        mAdUtils = new TTBannerAdUtil(this);
        mAdUtils.onVideoAdState(new TTBannerAdUtil.VideoAdState() {

            @Override
            public void onVideoOver() {
                reportVideoWatch();//通知后台视频看完，奖励
                adWatched = true;
            }

            @Override
            public void onFail() {
            }

            @Override
            public void onClose() {
            }
        });
    }

    private TTBannerAdUtil mAdUtils;

    /**
     * Uses the mAdUtils created in init, so it works only after init. Callers set
     * AppConfig.USER_AD_TYPE first, so the later onResume knows what the reward unlocks.
     */
    public void loadVideoAD() {
        mAdUtils.loadVideoAd(this);
    }

    /**
     * Pulls every account book from the server and mirrors it into the local store, or creates a
     * first personal book when the server has none. The progress dialog is shown before each
     * request and dismissed on every outcome. Offline, the drawer is built from the books already
     * stored locally and a toast says that setup needs a network.
     */
    private void SynchronizeLedgerData() {
        if (Utils.isNetworkConnected(this)) {
            LocalHttpUtils.getInstance().getAllAccountBook(new BaseCallback<CommonValueBean<List<BookHttpBean>>>() {
                @Override
                public void onRequestBefore() {
                    DialogUtils.showDialog(MainActivity.this);
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    DialogUtils.dissDialog();
                }

                @Override
                public void onSuccess(Response response, CommonValueBean<List<BookHttpBean>> allBooks) {
                    DialogUtils.dissDialog();
                    LogUtils.i("所有账本数据:" + allBooks.toString());
                    // A response whose issucc is false changes nothing locally.
                    if (allBooks.issucc()) {
                        List<BookHttpBean> listjzbook = allBooks.getData();
                        // Example: a list of three books is written through
                        // BookUtils.SynchronizeLedger and the drawer is rebuilt. A null or empty
                        // list falls through to creating the default book instead.
                        if (listjzbook != null && listjzbook.size() > 0) {
                            BookUtils.SynchronizeLedger(listjzbook);
                            setDrawerlayout();
                        } else {
                            // The server holds no book for this user, so one personal book of type
                            // 1 is created. On failure or error only a toast and a log follow, and
                            // this path does not call setDrawerlayout.
                            LocalHttpUtils.getInstance().postCreateAccountBook("个人账本", 1, new BaseCallback<CommonValueBean>() {

                                @Override
                                public void onRequestBefore() {
                                    DialogUtils.showDialog(MainActivity.this);
                                }

                                @Override
                                public void onFailure(Request request, Exception e) {
                                    MainActivity.this.toast("初始化账本失败");

                                    LogUtils.i("创建账本:" + e.toString());
                                    DialogUtils.dissDialog();
                                }

                                @Override
                                public void onSuccess(Response response, CommonValueBean commonValueBean) {
                                    DialogUtils.dissDialog();
                                    LogUtils.i("创建账本:" + commonValueBean.toString());
                                    if (commonValueBean.issucc()) {
                                        // The server returns the new book's id in the code field,
                                        // and it is parsed as a long. A non-numeric code throws
                                        // NumberFormatException here. Example: code "42" stores
                                        // book 42 locally with type 1.
                                        BookUtils.newAccountBook(Long.parseLong(commonValueBean.getCode()), "个人账本", 1, 0);
                                        // The new book becomes the current one: the first-open
                                        // flag is set, and its id and type 1 are stored as the
                                        // selected book for later reads of the preferences.
                                        SharedPreferenceUtils.getInstance().setisFristOpen(true);
                                        SharedPreferenceUtils.getInstance().setBookId(commonValueBean.getCode());
                                        SharedPreferenceUtils.getInstance().setBookType(1);
                                        setDrawerlayout();
                                    } else {
                                        if (commonValueBean.getCode().equals("0x1002")) {

                                        }
                                    }
                                }

                                @Override
                                public void onError(Response response, int code, Exception e) {
                                    MainActivity.this.toast("初始化账本失败");
                                    LogUtils.i("创建账本:" + e.toString());
                                    DialogUtils.dissDialog();
                                }
                            });

                        }

                    } else {
                        if (allBooks.getCode().equals("0x1002")) {

                        }
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    DialogUtils.dissDialog();
                }
            });

        } else {
            // The offline path builds the drawer from whatever books are already in the local
            // database.
            setDrawerlayout();
            toast("当前网络不可用，初始化账本需要网络");
        }
    }

    /**
     * Handles plain string events from EventBus on the posting thread, which is the default mode.
     * "jumpToNext" re-runs the server sync, rebuilds the drawer at once from local data without
     * waiting for that sync, and refreshes the personal center. "updateApp" and any other string
     * do nothing.
     */
    @Subscribe
    public void onEvent(String event) {
        if (event.equals("updateApp")) {

        } else if (event.equals("jumpToNext")) {
            SynchronizeLedgerData();
            setDrawerlayout();
            if (personalCenterFragment != null) {
                personalCenterFragment.refreshData();
            }
        }


    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is 0 until the
     * first press.
     */
    private long mExitTime;
    private boolean isDrawerLayout = false;

    private void setAvatar() {

    }


    public void modifyNavigationViewState() {

    }

    public void refreshList(boolean isAdd) {

    }

    /**
     * The tab fragment now on screen. switchFragment hides it and then points it at the target.
     */
    private Fragment mCurrentFragment = null;
    private RecentBillFragment recentBillFragment;
    private PersonalCenterFragment personalCenterFragment;
    private StatisticalBillFragment statisticsFragment;
    private StatisticsFragment newStatisticsFragment;
    /**
     * Index of the selected bottom tab: 0 bill, 1 statistics, 2 the add-book tab (which shows
     * StatisticsFragment), 3 personal center. Each Setting method returns early when its index is
     * already selected, and onResume colours the text of this tab only.
     */
    private int SelectedItem = 0;


    /**
     * Rebuilds both drawer lists from the local database (type 1 personal, type 2 shared) and
     * rewires the two new-book buttons. It runs on every onResume, after each sync, and two
     * seconds after a status-666 message, so new adapters replace the old ones each time.
     */
    private void setDrawerlayout() {
        personalAccountBookAdapter = new PersonalAccountBookAdapter(this, BookUtils.getAccountBooks(1));
        sharedLedgerAdapter = new SharedLedgerBookAdapter(this, BookUtils.getAccountBooks(2));
        // The shared adapter is passed here too, so SharedLedgerBookAdapter must be assignable to
        // PersonalAccountBookAdapter for this to compile.
        setBookList(R.id.menu_personal_list, personalAccountBookAdapter);
        setBookList(R.id.menu_shared_list, sharedLedgerAdapter);
        // A new book is made after the rewarded video: type 1 a personal book, type 2 a shared one.
        mainFrameFrameMenu.findViewById(R.id.menu_new_personal_book).setOnClickListener(v -> {
            // The type is only stored here. Nothing else happens until the video finishes and
            // onResume reads the type back.
            AppConfig.USER_AD_TYPE = 1;
            loadVideoAD();
        });
        mainFrameFrameMenu.findViewById(R.id.menu_new_shared_book).setOnClickListener(v -> {
            AppConfig.USER_AD_TYPE = 2;
            loadVideoAD();
        });
    }

    /**
     * Tapping a row makes that book current. It stores the book's id as a string and its type in
     * the preferences, closes the drawer, and asks the bill and statistics fragments to reload so
     * they read the new selection.
     */
    private void setBookList(int listId, PersonalAccountBookAdapter adapter) {
        ListView list = mainFrameFrameMenu.findViewById(listId);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            BookHttpBean book = adapter.getItem(position);
            SharedPreferenceUtils.getInstance().setBookId(String.valueOf(book.getId()));
            SharedPreferenceUtils.getInstance().setBookType(book.getType());
            closeDrawers();
            recentBillFragment.refreshData();
            statisticsFragment.refreshData();
        });
    }

    /**
     * Offers two ways to get a shared book after the reward: create one (AddBookActivity with type
     * 2) or join one by scanning an invite code. Each button dismisses the dialog after acting.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.new_account_book_dialog, null);

        builder.setView(view);

        // The dialog is cancelable, so a back press or an outside tap drops it with no book made.
        builder.setCancelable(true);

        //显示
        final AlertDialog dialog = builder.show();

        view.findViewById(R.id.nab_book_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, AddBookActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Join starts the permission check and the scanner before dismissing. The scan result
        // comes back through onActivityResult.
        view.findViewById(R.id.nab_password_join).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookInvite();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.nab_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    /**
     * 加入共享账本
     */
    private void bookInvite() {
        // Asks at runtime for the camera and both storage permissions. If the library asks for a
        // rationale, showFailDialog lets the user continue or cancel the request. When all are
        // granted, the ZXing scanner opens with the custom ScanActivity, limited to QR codes on
        // camera 0 with beep and barcode image enabled. A denial does nothing.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)//设置权限(数组类型)
                .rationale((context, data, executor) -> {
                    showFailDialog(executor);
                })
                .onGranted(permissions -> {
                    IntentIntegrator intentIntegrator = new IntentIntegrator(MainActivity.this);
                    intentIntegrator
                            .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES)
                            .setCaptureActivity(ScanActivity.class) // 设置自定义的扫描activity
                            .setPrompt("请扫描二维码")// 底部的提示文字，设为""可以置空
                            .setCameraId(0)// 前置或者后置摄像头
                            .setBeepEnabled(true)
                            .setBarcodeImageEnabled(true) //默认开启，生成条码图片
                            .initiateScan(); // 初始化扫描
                })
                .onDenied(permissions -> {
                })
                .start();
    }

    /**
     * The dialog is not cancelable, so the user must pick. Cancel ends the pending permission
     * request through executor.cancel, and submit resumes it through executor.execute; both play
     * the click sound and close the dialog.
     */
    private void showFailDialog(RequestExecutor executor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.tanchuang_view, null);
        builder.setView(view);  //设置
        builder.setCancelable(false);//设置是否可以点击空白处取消
        //显示
        final AlertDialog dialog = builder.show();
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickSoundEffectUtils.getInstance(MainActivity.this).PlayClick();
                executor.cancel();
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickSoundEffectUtils.getInstance(MainActivity.this).PlayClick();
                executor.execute();
                dialog.dismiss();
            }
        });
    }

    /**
     * 再按一次退出程序
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Quitting needs a second back press within 2000 ms. Example: mExitTime starts at 0, so
        // the first press shows the toast and records the time, say 10000. A press at 11500 comes
        // 1500 ms later and ends the process with System.exit(0), while one at 12500 shows the
        // toast again and restarts the window. Returning true keeps the default back handling from
        // finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if ((System.currentTimeMillis() - mExitTime) > 2000) {

                toast("再按一次退出程序");

                mExitTime = System.currentTimeMillis();
                // Each toast-showing press also broadcasts the standard AppWidgetManager update
                // action.
                sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));

            } else {

                System.exit(0);
            }

            return true;

        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * On every return to the screen, runs the action unlocked by a rewarded video, reapplies the
     * theme colour, reloads user data when logged in, and rebuilds the drawer and fragment data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs only when there is both a pending type and a finished video. Example: the new
        // personal book button sets type 1, the video ends, and on return AddBookActivity opens
        // with type 1. Type 2 shows the create-or-join dialog, and any other non-zero type is
        // handed to the personal center fragment.
        if (AppConfig.USER_AD_TYPE != 0 && adWatched) {
            if (AppConfig.USER_AD_TYPE == 1) {
                Intent intent = new Intent(this, AddBookActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } else if (AppConfig.USER_AD_TYPE == 2) {
                showDialog();
            } else {
                if (personalCenterFragment != null) {
                    personalCenterFragment.afterAdWatched(AppConfig.USER_AD_TYPE);
                }
            }
            // Clearing both afterwards makes the action run once. Without this, every later resume
            // would repeat it.
            adWatched = false;
            AppConfig.USER_AD_TYPE = 0;
        }
        // The stored colour string feeds the status bar and, through Color.parseColor below, the
        // tab text. parseColor throws IllegalArgumentException on a string it cannot read.
        themeColor = SharedPreferenceUtils.getInstance().getThemeColor();
        //沉浸式状态栏
        ImmersionBar.with(this).statusBarColorTransform(themeColor).statusBarColor(themeColor).init();
        isLightColor = Utils.isLightColor(themeColor);
        //设置底部栏文字和图标颜色
        int theme = Color.parseColor(themeColor);
        int black = getResources().getColor(R.color.black);
        int white = getResources().getColor(R.color.white);
        // Only the selected tab's text is recoloured here; the other tabs keep their current
        // colour.
        if (SelectedItem == 0) {
            mainTvBill.setTextColor(theme);
        } else if (SelectedItem == 1) {
            mainTvStatistics.setTextColor(theme);
        } else if (SelectedItem == 2) {
            mainTvAddBook.setTextColor(theme);
        } else {
            mainTvPersonalCenter.setTextColor(theme);
        }

        // These requests run only for a logged-in user. Each result arrives later in a callback
        // that updates preferences, fragments or dialogs.
        if (ConstantsBean.isLogin()) {
            getUserinfo();
            getIsVip();
            isNeedShowRedDialog();
        }

        setDrawerlayout();

        // Refreshes the personal center and the bill statistics on every resume, whether or not
        // their tab is shown.
        if (personalCenterFragment != null) {
            personalCenterFragment.refreshData();
        }
        if (statisticsFragment != null) {
            statisticsFragment.refreshData();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Builds, but does not commit, a transaction that hides the current tab fragment and shows the
     * target. A target that is not yet added, with no fragment under its class-name tag, is added
     * to the container; otherwise the existing one is shown. mCurrentFragment is updated before
     * the caller commits, so each caller must commit the returned transaction.
     */
    private FragmentTransaction switchFragment(Fragment targetFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (!targetFragment.isAdded()
                && fragmentManager.findFragmentByTag(targetFragment.getClass()
                .getName()) == null) {

            if (mCurrentFragment != null) {
                transaction.hide(mCurrentFragment);
            }

            transaction.add(R.id.main_frame_content, targetFragment,
                    targetFragment.getClass().getName());

        } else {

            // mCurrentFragment is set in init and by every switch, so it holds a fragment here.
            transaction.hide(mCurrentFragment).show(targetFragment);

        }

        mCurrentFragment = targetFragment;

        return transaction;
    }

    /**
     * One handler serves all the bottom-bar layouts, the record button and the agreement overlay.
     * Every case except the overlay plays the click sound first.
     */
    @OnClick({R.id.main_layout_bill, R.id.main_layout_statistics, R.id.main_layout_personal_center, R.id.main_layout_add_book, R.id.main_layout_bookkeeping, R.id.yszc_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Confirming the agreement dialog runs PermissionUtils_Check.initData, and cancelling
            // does nothing. The overlay view itself is handed to the dialog.
            case R.id.yszc_bg:
                //隐私政策弹窗点击事件
                ServiceAgreementDialog.showServiceAgreementDialog(this, yszcBg, new ServiceAgreementDialog.CallBack() {
                    @Override
                    public void next() {
                        //初始化部分三方sdk
                        PermissionUtils_Check.getInstance(MainActivity.this).initData();

                    }

                    @Override
                    public void cansel() {

                    }
                });
                break;
            case R.id.main_layout_bookkeeping:
                ClickSoundEffectUtils.getInstance(this).PlayClick();
                startActivity(WriteAnAccountActivity.class);
                break;
            case R.id.main_layout_bill:
                ClickSoundEffectUtils.getInstance(this).PlayClick();


                SettingBill();
                break;
            case R.id.main_layout_statistics:
                ClickSoundEffectUtils.getInstance(this).PlayClick();


                SettingStatistics();
                break;
            case R.id.main_layout_add_book:
                ClickSoundEffectUtils.getInstance(this).PlayClick();


                SettingBookkeepingCenter();
                break;
            case R.id.main_layout_personal_center:
                ClickSoundEffectUtils.getInstance(this).PlayClick();
                SettingPersonalCenter();
                break;
            default:
                break;
        }
    }

    /**
     * Tab 0 shows the recent-bill fragment. It puts the selected icon (the drawable name without
     * the trailing 1) on the bill tab and the plain ones on the rest, and colours the bill text
     * with the theme and the others grey. Nothing happens when the tab is already selected.
     */
    private void SettingBill() {
        if (SelectedItem != 0) {
            SelectedItem = 0;
            switchFragment(recentBillFragment).commit();
            mainImageBill.setImageResource(R.drawable.icon_main_zd);
            mainImageStatistics.setImageResource(R.drawable.icon_main_tj1);
            mainImageAddBook.setImageResource(R.drawable.icon_main_zb1);
            mainImagePersonalCenter.setImageResource(R.drawable.icon_main_my1);
            int theme = Color.parseColor(themeColor);
            int grey = getResources().getColor(R.color.gray);
            mainTvBill.setTextColor(theme);
            mainTvStatistics.setTextColor(grey);
            mainTvAddBook.setTextColor(grey);
            mainTvPersonalCenter.setTextColor(grey);

        }
    }

    /**
     * Tab 1 follows the same pattern as SettingBill but shows StatisticalBillFragment.
     */
    private void SettingStatistics() {
        if (SelectedItem != 1) {
            SelectedItem = 1;
            switchFragment(statisticsFragment).commit();
            int theme = Color.parseColor(themeColor);
            int grey = getResources().getColor(R.color.gray);
            mainImageBill.setImageResource(R.drawable.icon_main_zd1);
            mainImageStatistics.setImageResource(R.drawable.icon_main_tj);
            mainImageAddBook.setImageResource(R.drawable.icon_main_zb1);
            mainImagePersonalCenter.setImageResource(R.drawable.icon_main_my1);
            mainTvBill.setTextColor(grey);
            mainTvStatistics.setTextColor(theme);
            mainTvAddBook.setTextColor(grey);
            mainTvPersonalCenter.setTextColor(grey);
        }

    }

    /**
     * Tab 2 shows StatisticsFragment (newStatisticsFragment), not the bill statistics fragment
     * used by tab 1.
     */
    private void SettingBookkeepingCenter() {
        if (SelectedItem != 2) {
            SelectedItem = 2;
            int theme = Color.parseColor(themeColor);
            int grey = getResources().getColor(R.color.gray);
            switchFragment(newStatisticsFragment).commit();
            mainImageBill.setImageResource(R.drawable.icon_main_zd1);
            mainImageStatistics.setImageResource(R.drawable.icon_main_tj1);
            mainImageAddBook.setImageResource(R.drawable.icon_main_zb);
            mainImagePersonalCenter.setImageResource(R.drawable.icon_main_my1);
            mainTvBill.setTextColor(grey);
            mainTvStatistics.setTextColor(grey);
            mainTvAddBook.setTextColor(theme);
            mainTvPersonalCenter.setTextColor(grey);
        }


    }

    /**
     * Tab 3 shows the personal center fragment with the same icon and colour swap.
     */
    private void SettingPersonalCenter() {

        if (SelectedItem != 3) {
            SelectedItem = 3;
            int theme = Color.parseColor(themeColor);
            int grey = getResources().getColor(R.color.gray);
            switchFragment(personalCenterFragment).commit();
            mainImageBill.setImageResource(R.drawable.icon_main_zd1);
            mainImageStatistics.setImageResource(R.drawable.icon_main_tj1);
            mainImageAddBook.setImageResource(R.drawable.icon_main_zb1);
            mainImagePersonalCenter.setImageResource(R.drawable.icon_main_my);
            mainTvBill.setTextColor(grey);
            mainTvStatistics.setTextColor(grey);
            mainTvAddBook.setTextColor(grey);
            mainTvPersonalCenter.setTextColor(theme);
        }
    }

    /**
     * Set only by the video callback, and cleared in onResume after the pending action runs.
     */
    private boolean adWatched = false;//广告观看成功回调

    /**
     * Two kinds of result come back here. A return from the app settings screen (request code
     * RESULT_ACTION_SETTING) re-checks the permission list and binds the device once all
     * permissions are held. Any other request that carries data is read as a ZXing scan result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RESULT_ACTION_SETTING) {
            PermissionUtils.checkAndRequestMorePermissions(
                    this,
                    PermissionUtils_Check.getInstance(this).getPermis(),
                    RESULT_ACTION_USAGE_ACCESS_SETTINGS,
                    new PermissionUtils.PermissionRequestSuccessCallBack() {

                        @Override
                        public void onHasPermission() {
                            PermissionUtils_Check.getInstance(MainActivity.this).bindDevice();
                        }
                    });
        } else if (data != null) {
            //对二维码内容进行处理
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A null result means the request code was not the scanner's, and null contents mean
            // the scan was cancelled.
            if (result != null && result.getContents() != null) {
                String contents = result.getContents();
                // The invite key is everything after the first '&'. Example: "book&k9" gives "k9",
                // and "a&b&c" gives "b&c". With no '&', indexOf returns -1, so the key is the
                // whole string.
                String inviteKey = contents.substring(contents.indexOf("&") + 1);
                // Offline, no join request is sent and the scan is only logged.
                if (Utils.isNetworkConnected(this)) {
                    LocalHttpUtils.getInstance().postJoinBookMember(inviteKey, new BaseCallback<CommonValueBean>() {

                        @Override
                        public void onRequestBefore() {
                            DialogUtils.showDialog(MainActivity.this);
                        }

                        @Override
                        public void onFailure(Request request, Exception e) {
                            DialogUtils.dissDialog();
                        }

                        @Override
                        public void onSuccess(Response response, CommonValueBean commonValueBean) {
                            DialogUtils.dissDialog();
                            LogUtils.i("加入共享账本:" + commonValueBean.toString());
                            if (commonValueBean.issucc()) {
                                MainActivity.this.toast("成功加入");
                                // Joining adds a shared book on the server, so the full sync runs
                                // again to bring it into the local store and the drawer.
                                SynchronizeLedgerData();
                            } else {
                                if (commonValueBean.getCode().equals("0x1002")) {

                                }
                            }
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            DialogUtils.dissDialog();
                        }
                    });
                }


                LogUtils.i(contents);
            }
        }
    }

    /**
     * Shows a two-button tip dialog. OK calls the listener and then dismisses; the dismiss button
     * dismisses and then calls OnDialogExit. The dialog is skipped while the activity is
     * finishing, and its texts are set after show.
     */
    public void ShowTipDialog(String title, String text, String ok, OnDialogClickListener listener) {
        int[] onclicklist = new int[]{R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog dialog = new CenterDialog(this, R.layout.dialog_show_tip, onclicklist, false);
        dialog.setOnCenterClickListener((baseDialog, v) -> {
            if (v.getId() == R.id.dialog_bt_ok) {
                listener.OnDialogOK();
                dialog.dismiss();
            }
            if (v.getId() == R.id.dialog_bt_dis) {
                dialog.dismiss();
                listener.OnDialogExit();
            }
        });
        if (!isFinishing()) {
            dialog.show();
            dialog.setText(R.id.dialog_tv_title, title);
            dialog.setText(R.id.dialog_tv_text, text);
            dialog.setText(R.id.dialog_bt_ok, ok);
        }
    }

    /**
     * For request code RESULT_ACTION_USAGE_ACCESS_SETTINGS, the outcome is routed through
     * PermissionUtils into three cases. All granted binds the device. A plain refusal shows a tip
     * whose OK asks again with the same permissions, so the user can loop until granting. A
     * don't-ask-again refusal sends OK to the app details settings for result
     * RESULT_ACTION_SETTING, which onActivityResult handles. In both refusal cases the exit button
     * binds the device anyway. Any exception thrown inside is caught and dropped.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {


            if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
                PermissionUtils.onRequestMorePermissionsResult(
                        this,
                        permissions,
                        new PermissionUtils.PermissionCheckCallBack() {
                            @Override
                            public void onHasPermission() {
                                PermissionUtils_Check.getInstance(MainActivity.this).bindDevice();
                            }

                            @Override
                            public void onUserHasAlreadyTurnedDown(String... permission) {
                                ShowTipDialog("温馨提示", "授予权限能使数据绑定手机哦，点击确定继续授权", "确定", new OnDialogClickListener() {
                                    @Override
                                    public void OnDialogOK() {
                                        PermissionUtils.requestMorePermissions(MainActivity.this, permissions, RESULT_ACTION_USAGE_ACCESS_SETTINGS);
                                    }

                                    @Override
                                    public void OnDialogExit() {
                                        PermissionUtils_Check.getInstance(MainActivity.this).bindDevice();

                                    }
                                });

                            }

                            @Override
                            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                                ShowTipDialog("温馨提示", "授予权限才能使用软件喔，请到设置中允许权限", "确定", new OnDialogClickListener() {
                                    @Override
                                    public void OnDialogOK() {
                                        Intent mIntent = new Intent();
                                        mIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        mIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivityForResult(mIntent, RESULT_ACTION_SETTING);
                                    }

                                    @Override
                                    public void OnDialogExit() {
                                        PermissionUtils_Check.getInstance(MainActivity.this).bindDevice();

                                    }
                                });


                            }
                        }
                );
            }
        } catch (Exception e) {

        }
    }


    /**
     * Closes every open drawer. The book list calls it after a pick.
     */
    public void closeDrawers() {
        mainDrawerlayout.closeDrawers();
    }

    /**
     * Delivered on the main thread, so the Handler created here posts back to the main looper.
     * Status 666 rebuilds the drawer after a 2000 ms delay; other statuses and a null message do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSSMessage(SSMessageBean ssMessageBean) {
        if (ssMessageBean != null) {
            int status = ssMessageBean.getStatus();
            switch (status) {
                case 666:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setDrawerlayout();
                        }
                    }, 2000);

                    break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in init and stops further EventBus delivery to this activity.
        EventBus.getDefault().unregister(this);

    }
    //获取用户个人信息
    public void getUserinfo() {
        // Posts to the user-detail endpoint with no body parameters. On code "0" it stores the
        // nickname and id from data in SpUtils and refreshes the personal center to show them.
        // Errors are ignored.
        HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_DETAIL_MESSAGE, null,
                new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null) {
                            if (TextUtils.equals("0", object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");
                                SpUtils.getInstance().putString(AppConfig.USER_NICK_NAME, data.optString("nickname"));
                                SpUtils.getInstance().putString(AppConfig.USER_ID, data.optString("id"));
                                if (personalCenterFragment != null) {
                                    personalCenterFragment.refreshData();
                                }

                            }
                        }
                    }

                    @Override
                    public void onErrors(Call call, Exception e) {

                    }
                });
    }

    /**
     * Reads the user's authorisation flag. On code "0" the data's auth value is stored under
     * USER_IS_SIGN; errors are ignored.
     */
    public void getIsVip() {
        HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_DETAIL_IS_AUTH_ALI, null,
                new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null) {
                            if (TextUtils.equals("0", object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");
                                SpUtils.getInstance().putString(AppConfig.USER_IS_SIGN, data.optString("auth"));


                            }
                        }
                    }

                    @Override
                    public void onErrors(Call call, Exception e) {

                    }
                });
    }

    public void getIsShowDeductionByAction() {
        HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_GET_IS_SHOW_DEDUCTION, null,
                new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null) {
                            if (TextUtils.equals("0", object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");

                            }
                        }
                    }

                    @Override
                    public void onErrors(Call call, Exception e) {

                    }
                });
    }

    /**
     * Decides whether the new-user red packet applies. With code "0" and withdrawNewUserType "1",
     * the offer dialog opens unless the NEED_SHOW_HOME_RED_PACKAGE preference is "1" (default
     * "0"), and the recent-bill fragment is told showRedPackage(false). Any other type gives
     * showRedPackage(true). Confirming the offer starts the chain showSignEnSureDialog,
     * gotAppIdAndChannel, getCode, getRedPackage.
     */
    public void isNeedShowRedDialog() {
        HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_DETAIL_NEED_SHOW_RED_PACKAGE, null,
                new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        if (object != null) {
                            if (TextUtils.equals("0", object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");
                                // A missing key falls back to "", which counts as not "1".
                                String withdrawNewUserType = data.optString("withdrawNewUserType", "");
                                if (TextUtils.equals("1", withdrawNewUserType)) {
                                    if (!TextUtils.equals("1", SpUtils.getInstance().getString(AppConfig.NEED_SHOW_HOME_RED_PACKAGE, "0"))) {
                                        HomeReadPackageDialog redDialog = new HomeReadPackageDialog(MainActivity.this, new HomeReadPackageDialog.DialogClickListener() {
                                            @Override
                                            public void enSure() {
                                                showSignEnSureDialog();
                                            }

                                            @Override
                                            public void onDismiss() {

                                            }
                                        });
                                        redDialog.show();
                                    }
                                    if (recentBillFragment != null) {
                                        recentBillFragment.showRedPackage(false);
                                    }
                                } else {
                                    if (recentBillFragment != null) {
                                        recentBillFragment.showRedPackage(true);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onErrors(Call call, Exception e) {

                    }
                });
    }

    /**
     * Shows the authorisation hint. Confirming it fetches the Alipay app id and channel;
     * dismissing does nothing.
     */
    private void showSignEnSureDialog() {
        EmpowerHintDialog hintDialog = new EmpowerHintDialog(this, new EmpowerHintDialog.DialogEnsureClickListener() {
            @Override
            public void enSure() {
                //获取支付宝授权配置
                gotAppIdAndChannel();
            }

            @Override
            public void onDismiss() {

            }
        });
        hintDialog.show();
    }

    /**
     * Filled by gotAppIdAndChannel and read by getCode and getRedPackage. The channel is cleared
     * after a successful claim.
     */
    private String aliAppChannel = "";
    private String aliAppId = "";

    /**
     * Request code for the runtime permission request handled in onRequestPermissionsResult. It
     * has the same value, 1, as RESULT_ACTION_SETTING.
     */
    private int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;

    /**
     * Fetches the Alipay configuration from data.gameConfig and stores aliAppChannel and aliAppId.
     * Only then does it call getCode, which needs the app id. A non-zero code shows the server's
     * msg as a toast, and errors are only logged.
     */
    private void gotAppIdAndChannel() {
        HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_GET_CHANNEL_AND_ID, null,
                new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        LogUtils.i(String.valueOf(object));
                        if (object != null) {
                            if (TextUtils.equals("0", object.optString("code"))) {
                                JSONObject data = object.optJSONObject("data");

                                JSONObject gameConfig = data.optJSONObject("gameConfig");
                                aliAppChannel = gameConfig.optString("aliAppChannel");
                                aliAppId = gameConfig.optString("aliAppId");
                                getCode();
                            } else {
                                ToastUtils.showShortToast(object.optString("msg"));
                            }
                        }
                    }

                    @Override
                    public void onErrors(Call call, Exception e) {
                        LogUtils.i(e.toString());
                    }
                });

    }

    //获取认证结果
    private String auth_code = "";
    private boolean needGetReadPackage = false;

    /**
     * Starts Alipay account authorisation through OpenAuthTask, using the stored app id both as
     * the first argument and inside the auth URL. The callback acts only when the result code is
     * 9000: it reads auth_code from the bundle and, when that is not empty, claims the red packet
     * through getRedPackage.
     */
    public void getCode() {
        OpenAuthTask.Callback callback = new OpenAuthTask.Callback()

        {
            @Override
            public void onResult(int code, String msg, Bundle bundle) {
                if (code == 9000) {
                    auth_code = bundle.get("auth_code").toString();
                    needGetReadPackage = true;
                    // 通过该 authCode 能获取到用户的userId，仅作为用户标识，不能用于支付和其他敏感操作
                    if (!TextUtils.isEmpty(auth_code)) {
                        getRedPackage();
                        needGetReadPackage = false;
                    }
                }
            }
        };

        // Only url is put in the params map. aliAppId is concatenated into it, so an empty id
        // yields a URL with an empty app_id.
        Map<String, String> params = new HashMap<String, String>();
        //支付宝提供URL的约定调用模式
        params.put("url", "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=" + aliAppId + "&scope=auth_user&state=init");
        OpenAuthTask authTask = new OpenAuthTask(MainActivity.this);
        authTask.execute(aliAppId, OpenAuthTask.BizType.AccountAuth, params, callback, true);

    }

    /**
     * Sends auth_code and channel to claim the new-user red packet, and does nothing unless both
     * are non-empty. On code "0" it shows the received dialog and clears both values, so another
     * call sends nothing until they are fetched again. It then re-runs isNeedShowRedDialog to
     * update the offer.
     */
    public void getRedPackage() {
        if (!TextUtils.isEmpty(auth_code) && !TextUtils.isEmpty(aliAppChannel)) {
            Map<String, String> map = new HashMap<>();
            map.put("auth_code", auth_code);
            map.put("channel", aliAppChannel);
            HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_GET_NEW_USER_RED_PACKAGE, map,
                    new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
                        @Override
                        public void onSuccess(JSONObject object) {
                            if (object != null) {
                                if (TextUtils.equals("0", object.optString("code"))) {
                                    showReadPackageGetDialog();
                                    auth_code = "";
                                    aliAppChannel = "";
                                    isNeedShowRedDialog();
                                }
                            }
                        }

                        @Override
                        public void onErrors(Call call, Exception e) {

                        }
                    });
        }
    }

    /**
     * The confirmation dialog shown after a claim; both of its callbacks do nothing.
     */
    private void showReadPackageGetDialog() {
        HomeSignedToRedDialog redDialog = new HomeSignedToRedDialog(this, new HomeSignedToRedDialog.DialogEnsureClickListener() {
            @Override
            public void enSure() {
            }

            @Override
            public void onDismiss() {

            }
        });
        redDialog.show();
    }

    /**
     * Tells the server that a rewarded video was watched, sending type "video". The response and
     * errors are ignored, and adWatched is set right after this call without waiting for it.
     */
    public void reportVideoWatch() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "video");
        HttpJsonObjectHelper.getInstance(this).postJsonObject(MyApplication.HOME_HOST + AppHttpConfig.USER_REPORT_AD_WATCHED, map,
                new HttpJsonObjectHelper.HttpJsonObjectHelperListener() {
                    @Override
                    public void onSuccess(JSONObject object) {
                    }

                    @Override
                    public void onErrors(Call call, Exception e) {

                    }
                });
    }
}
