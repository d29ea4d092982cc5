/*
 * Drives the personal center tab. It shows the login and VIP state in the header, tints the screen
 * with the stored theme colour, exposes a click-sound preference and the app version, and routes
 * each menu tap to another screen. Feature entries that need a login go through
 * IsNeedOpenVipHelper. Its numeric state decides whether the feature opens, a VIP dialog appears,
 * a network toast is shown, or an ad must be watched first; the ad path stores an ad type that
 * afterAdWatched later maps back to the same feature. The update path downloads an APK and reports
 * back through a main-thread Handler using message codes. Logout wipes the stored account data and
 * returns to the login screen.
 */
package com.fensazo.bookkeeping.fragment.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.GTShareUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.bookkeeping.R;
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
import com.fensazo.bookkeeping.alitest.bean.CustomerService;
import com.fensazo.bookkeeping.alitest.ui.activity.VipEquitiesActivity;
import com.fensazo.bookkeeping.alitest.ui.activity.VipPreviewEquitiesActivity;
import com.fensazo.bookkeeping.alitest.ui.service.CustomerServiceDialog;
import com.fensazo.bookkeeping.bean.CommonValueBean;
import com.fensazo.bookkeeping.bean.ConstantsBean;
import com.fensazo.bookkeeping.feed.SuAddActivity;
import com.fensazo.bookkeeping.fragment.BaseFragment;
import com.fensazo.bookkeeping.presenter.GetData;
import com.fensazo.bookkeeping.utils.AppConfig;
import com.fensazo.bookkeeping.utils.AppHttpConfig;
import com.fensazo.bookkeeping.utils.ClickSoundEffectUtils;
import com.fensazo.bookkeeping.utils.DownloadUtil;
import com.fensazo.bookkeeping.utils.GlideUtils;
import com.fensazo.bookkeeping.utils.IsNeedOpenVipHelper;
import com.fensazo.bookkeeping.utils.IsOpenVipDataCallBack;
import com.fensazo.bookkeeping.utils.LogUtils;
import com.fensazo.bookkeeping.utils.MyActivityManager;
import com.fensazo.bookkeeping.utils.ShareBitmapUtils;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.Utils;
import com.fensazo.bookkeeping.widget.CircleImageView;
import com.fensazo.bookkeeping.widget.DownloadApkDialog;
import com.fensazo.bookkeeping.widget.NumberProgressBar;
import com.fensazo.bookkeeping.widget.VipDialog;

import java.io.File;

import okhttp3.Request;
import okhttp3.Response;

public class PersonalCenterFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind. It is kept only so onDestroyView can release the bindings; it
     * stays null until onCreateView has run.
     */
    Unbinder unbinder;
    /**
     * Shows the VIP or non-VIP avatar drawable depending on login and VIP state. Tapping it opens
     * settings when logged in, otherwise the login flow.
     */
    @BindView(R.id.personsl_center_head_portrait)
    CircleImageView personslCenterHeadPortrait;
    @BindView(R.id.personsl_center_skinning)
    ImageView personslCenterSkinning;
    @BindView(R.id.personsl_center_login)
    TextView personslCenterLogin;
    /**
     * Besides taking the theme colour, this view serves as the "views are bound" check in
     * refreshData.
     */
    @BindView(R.id.personsl_center_rl_title)
    RelativeLayout personslCenterRlTitle;
    @BindView(R.id.personsl_center_iv_my_member)
    ImageView personslCenterIvMyMember;
    @BindView(R.id.personsl_iv_center_cloud)
    ImageView personslIvCenterCloud;
    @BindView(R.id.personsl_center_cl)
    ConstraintLayout personslCenterCl;
    @BindView(R.id.personsl_center_ivcustomer_service)
    ImageView personslCenterIvcustomerService;
    /**
     * Hidden for a logged-in VIP and shown when logged out. The logged-in non-VIP branches never
     * touch its visibility, so it keeps whatever state it already had.
     */
    @BindView(R.id.iv_personal_open_now)
    ImageView ivPersonalOpenNow;
    @BindView(R.id.personsl_center_check_version)
    LinearLayout personslCenterCheckVersion;
    @BindView(R.id.personsl_center_about_us)
    LinearLayout personslCenterAboutUs;
    @BindView(R.id.personsl_center_ll2)
    LinearLayout personslCenterLl2;
    @BindView(R.id.personsl_center_vi1)
    View personslCenterVi1;
    @BindView(R.id.personsl_center_calculator)
    ImageView personslCenterCalculator;
    @BindView(R.id.personsl_center_desktop_widget)
    LinearLayout personslCenterDesktopWidget;
    @BindView(R.id.personsl_center_export_data)
    ImageView personslCenterExportData;
    @BindView(R.id.personsl_center_invoice_assistant)
    ImageView personslCenterInvoiceAssistant;
    @BindView(R.id.personsl_center_feedback)
    LinearLayout personslCenterFeedback;
    @BindView(R.id.personsl_center_vi2)
    View personslCenterVi2;
    @BindView(R.id.personsl_center_account)
    LinearLayout personslCenterAccount;
    @BindView(R.id.personsl_center_ll_unlock_password)
    LinearLayout personslCenterLlUnlockPassword;
    @BindView(R.id.personsl_center_ll_invoice_assistant)
    LinearLayout personslCenterLlInvoiceAssistant;
    @BindView(R.id.personsl_center_ll_calculator)
    LinearLayout personslCenterLlCalculator;
    @BindView(R.id.personsl_center_unlock_password)
    ImageView personslCenterUnlockPassword;

    @BindView(R.id.personsl_center_exchange_rate)
    LinearLayout personslCenterExchangeRate;
    /**
     * Text colour is switched between black and white in setStatusColor so it stays readable on
     * the theme colour.
     */
    @BindView(R.id.pc_name)
    TextView pcName;
    @BindView(R.id.personsl_center_ll_export_data)
    LinearLayout personslCenterLlExportData;
    /**
     * Together with its divider, this row is set GONE in onCreateView and nothing here makes it
     * visible again, so its click case runs only if other code shows the row.
     */
    @BindView(R.id.personsl_center_oneclick_sharing)
    LinearLayout personslCenterOneclickSharing;
    /**
     * Its current text is read as the uin parameter of the chat URI built in showKf.
     */
    @BindView(R.id.fp_customer_service_qq)
    TextView fpCustomerServiceQq;
    @BindView(R.id.personsl_center_contact_customer_service)
    LinearLayout personslCenterContactCustomerService;
    @BindView(R.id.personsl_center_oneclick_sharing_iv)
    ImageView personslCenterOneclickSharingIv;
    @BindView(R.id.personsl_center_oneclick_sharing_view)
    View personslCenterOneclickSharingView;
    @BindView(R.id.personsl_center_iv_sound_switch)
    ImageView personslCenterIvSoundSwitch;
    /**
     * Mirrors SharedPreferenceUtils' sound switch. onCreateView sets its initial state and then
     * writes every user toggle back.
     */
    @BindView(R.id.personsl_center_sw_sound_switch)
    Switch personslCenterSwSoundSwitch;
    @BindView(R.id.personsl_center_iv_check_version)
    ImageView personslCenterIvCheckVersion;
    /**
     * Filled once in onCreateView from Utils.getVersionName; refreshData does not update it.
     */
    @BindView(R.id.personsl_center_current_version)
    TextView personslCenterCurrentVersion;
    @BindView(R.id.personsl_center_iv_about_us)
    ImageView personslCenterIvAboutUs;
    @BindView(R.id.personsl_center_iv_exchange_rate)
    ImageView personslCenterIvExchangeRate;
    @BindView(R.id.personsl_center_iv_account)
    ImageView personslCenterIvAccount;
    @BindView(R.id.personsl_center_iv_feedback)
    ImageView personslCenterIvFeedback;
    @BindView(R.id.personsl_center_iv_desktop_widget)
    ImageView personslCenterIvDesktopWidget;
    @BindView(R.id.personsl_center_iv_calculator)
    TextView personslCenterIvCalculator;
    @BindView(R.id.personsl_center_sound_switch)
    LinearLayout personslCenterSoundSwitch;
    @BindView(R.id.personsl_center_iv_yszc)
    ImageView personslCenterIvYszc;
    @BindView(R.id.personsl_center_iv_yhxy)
    ImageView personslCenterIvYhxy;
    //------------VIP会员
    @BindView(R.id.rl_vip_all)
    RelativeLayout rlVipAll;
    @BindView(R.id.personsl_center_my_member)
    LinearLayout personslCenterMyMember;
    @BindView(R.id.personsl_center_cloud)
    LinearLayout personslCenterCloud;
    @BindView(R.id.personsl_center_share_app)
    LinearLayout personslCenterShareApp;
    @BindView(R.id.personsl_center_yszc)
    LinearLayout personslCenterYszc;
    @BindView(R.id.personsl_center_yhxy)
    LinearLayout personslCenterYhxy;
    @BindView(R.id.personsl_center_share)
    ImageView personslCenterShare;
    /**
     * Holds one of two fixed hint strings, chosen from the VIP flag when logged in and always the
     * non-VIP hint when logged out.
     */
    @BindView(R.id.personsl_center_vip_hint)
    TextView personalCenterVipHint;


    /**
     * Written by the download-success callback and read by the handler's 1002 case to build the
     * install URI. It is assigned before the message is sent, so the handler sees the new file.
     */
    File file;
    /**
     * Holds the dialog created by UpdateDialog so that the close button and the handler's success
     * and failure cases can dismiss it; the handler null-checks it because it is only set once
     * that dialog has been shown.
     */
    private AlertDialog updateDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // Must come before any bound field is used below; until it runs every @BindView field is
        // null.
        unbinder = ButterKnife.bind(this, view);
        // The same header logic appears in refreshData, so any change to these branches has to be
        // made in both places. Example: logged in with VIP gives the VIP avatar, the privilege
        // hint and a hidden open-now button.
        if (ConstantsBean.isLogin()) {
            // Falls back to an empty string, so a logged-in user with no stored nickname sees a
            // blank label rather than the not-logged-in text.
            String user_nick_name = SpUtils.getInstance().getString(AppConfig.USER_NICK_NAME, "");
            personslCenterLogin.setText(user_nick_name);
            if (ConstantsBean.isVip()) {
                personslCenterHeadPortrait.setImageResource(R.drawable.personal_vip_avater);
                personalCenterVipHint.setText("您已开通会员 尊享特权");
                ivPersonalOpenNow.setVisibility(View.GONE);
            } else {
                personslCenterHeadPortrait.setImageResource(R.drawable.personal_no_vip_avater);
                personalCenterVipHint.setText("开通会员享受特权");
            }
        } else {
            // Forced visible in the logged-out branch so the label always carries the
            // not-logged-in text that acts as the login entry.
            personslCenterLogin.setVisibility(View.VISIBLE);
            personslCenterLogin.setText("未登录");
            personslCenterHeadPortrait.setImageResource(R.drawable.personal_no_vip_avater);
            ivPersonalOpenNow.setVisibility(View.VISIBLE);
            personalCenterVipHint.setText("开通会员享受特权");

        }

        personslCenterOneclickSharing.setVisibility(View.GONE);
        personslCenterOneclickSharingView.setVisibility(View.GONE);
        // Applied here so the first frame already uses the stored theme colour; onResume applies
        // it again through refreshData.
        setStatusColor();
        // The checked state is set before the listener is attached, so restoring the saved value
        // does not trigger a write back to preferences.
        personslCenterSwSoundSwitch.setChecked(SharedPreferenceUtils.getInstance().getSoundSwitch());
        personslCenterSwSoundSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferenceUtils.getInstance().setSoundSwitch(isChecked);
        });
        // Built by prefixing a fixed label to the version name from Utils.getVersionName.
        personslCenterCurrentVersion.setText("当前版本：" + Utils.getVersionName(getActivity()));
        return view;
    }

    /**
     * Reads the theme colour string from SharedPreferenceUtils and paints the header, the member
     * card and each row icon background with it. It then picks contrasting foreground assets: a
     * colour judged light gets black title text and the dark skin icon, any other colour gets
     * white text and the light icon.
     */
    private void setStatusColor() {
        String color = SharedPreferenceUtils.getInstance().getThemeColor();
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on an unrecognised string. A bad stored theme value would
        // therefore fail both onCreateView and onResume.
        int intColor = Color.parseColor(color);
        personslCenterRlTitle.setBackgroundColor(intColor);
        personslCenterCl.setBackgroundColor(intColor);
        personslCenterIvMyMember.setBackgroundColor(intColor);
        personslIvCenterCloud.setBackgroundColor(intColor);

        personslCenterIvExchangeRate.setBackgroundColor(intColor);
        personslCenterIvAccount.setBackgroundColor(intColor);
        personslCenterIvcustomerService.setBackgroundColor(intColor);
        personslCenterIvCheckVersion.setBackgroundColor(intColor);
        personslCenterIvAboutUs.setBackgroundColor(intColor);
        personslCenterCalculator.setBackgroundColor(intColor);
        personslCenterInvoiceAssistant.setBackgroundColor(intColor);
        personslCenterExportData.setBackgroundColor(intColor);
        personslCenterUnlockPassword.setBackgroundColor(intColor);

        personslCenterShare.setBackgroundColor(intColor);
        personslCenterIvFeedback.setBackgroundColor(intColor);
        personslCenterIvDesktopWidget.setBackgroundColor(intColor);
        personslCenterIvSoundSwitch.setBackgroundColor(intColor);
        personslCenterIvYszc.setBackgroundColor(intColor);
        personslCenterIvYhxy.setBackgroundColor(intColor);
        personslCenterOneclickSharingIv.setBackgroundColor(intColor);
        // Receives the raw colour string, not the parsed int; the boolean it returns alone picks
        // which text colour and skin icon pair is used.
        if (Utils.isLightColor(color)) {
            int textColor = getResources().getColor(R.color.black);
            personslCenterSkinning.setImageDrawable(getResources().getDrawable(R.mipmap.skin_black));
            pcName.setTextColor(textColor);
        } else {
            int textColor = getResources().getColor(R.color.white);
            pcName.setTextColor(textColor);
            personslCenterSkinning.setImageDrawable(getResources().getDrawable(R.mipmap.skin));
        }

    }


    /**
     * Cache first: it looks for a bitmap stored under "HeadPortrait" and displays it. With no
     * cached bitmap but a non-empty stored avatar file name, it fetches the image from the server,
     * caches it under the same key and shows it. With neither, it still calls GlideUtils, passing
     * the null bitmap along with the placeholder resource.
     */
    private void setAvatar() {
        Bitmap bitmap = ShareBitmapUtils.getBitmap(getActivity(), "HeadPortrait", null);
        if (bitmap == null && !TextUtils.isEmpty(SharedPreferenceUtils.getInstance().getAvatarFile())) {
            // When offline it returns at once, leaving whatever image the view already shows;
            // nothing is retried later from this method.
            if (Utils.isNetworkConnected_no(getActivity()) == false) {
                return;
            }
            // The failure and error callbacks are empty, so a failed fetch leaves the avatar as it
            // was with no message to the user.
            HttpUtils.getInstance().getHeadImg(SharedPreferenceUtils.getInstance().getAvatarFile(), new BaseCallback<CommonValueBean<String>>() {
                @Override
                public void onRequestBefore() {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                }

                @Override
                public void onSuccess(Response response, CommonValueBean<String> commonValueBean) {
                    LogUtils.i("获取头像:" + commonValueBean.toString());
                    // Only a response flagged successful is decoded. Utils.stringtoBitmap turns
                    // the returned data string into the bitmap that is both cached and displayed.
                    if (commonValueBean.issucc()) {
                        Bitmap bitmap = Utils.stringtoBitmap(commonValueBean.getData());
                        // Uses the same "HeadPortrait" key that the start of this method reads and
                        // that logout clears, so a later call is served from the cache.
                        ShareBitmapUtils.putBitmap(getActivity(), "HeadPortrait", bitmap);
                        GlideUtils.showBitmapError(getActivity(), bitmap, R.mipmap.zx_head_portrait, personslCenterHeadPortrait);
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                }
            });

        } else {
            GlideUtils.showBitmapError(getActivity(), bitmap, R.mipmap.zx_head_portrait, personslCenterHeadPortrait);
        }

    }

    /**
     * Public so code outside this fragment can refresh the header after a login or VIP change. It
     * does nothing when the views are not bound, which is when personslCenterRlTitle is null,
     * either before onCreateView or after onDestroyView has unbound.
     */
    public void refreshData() {
        if (personslCenterRlTitle != null) {
            if (ConstantsBean.isLogin()) {
                String user_nick_name = SpUtils.getInstance().getString(AppConfig.USER_NICK_NAME, "");
                personslCenterLogin.setText(user_nick_name);
                if (ConstantsBean.isVip()) {
                    personslCenterHeadPortrait.setImageResource(R.drawable.personal_vip_avater);
                    personalCenterVipHint.setText("您已开通会员 尊享特权");
                    ivPersonalOpenNow.setVisibility(View.GONE);
                } else {
                    personslCenterHeadPortrait.setImageResource(R.drawable.personal_no_vip_avater);
                    personalCenterVipHint.setText("开通会员享受特权");
                }
            } else {
                personslCenterLogin.setVisibility(View.VISIBLE);
                personslCenterLogin.setText("未登录");
                personslCenterHeadPortrait.setImageResource(R.drawable.personal_no_vip_avater);
                ivPersonalOpenNow.setVisibility(View.VISIBLE);
                personalCenterVipHint.setText("开通会员享受特权");

            }
            // Re-applied on every refresh so that returning from the theme screen shows the newly
            // chosen colour without rebuilding the view.
            setStatusColor();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already filled the header, so on first display this runs the same logic
        // a second time; its real job is to pick up changes made while another screen was on top.
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind nulls the bound fields, which is what makes refreshData's null
        // check hold after the view is gone.
        unbinder.unbind();
    }

    /**
     * Checks that the chat app with the given package name is installed by asking PackageManager
     * for its ApplicationInfo. If it is missing, NameNotFoundException leads to a toast and an
     * early return; otherwise it opens that app's chat URI with the number taken from
     * fpCustomerServiceQq.
     */
    private void showKf() {
        try {
            getActivity().getPackageManager().getApplicationInfo("com.tencent.mobileqq", PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            toastFragment("请先安装QQ");
            return;
        }
        startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(
                        "mqqwpa://im/chat?chat_type=wpa" + "&uin=" + fpCustomerServiceQq.getText().toString() + "&version=1")));
    }


    /**
     * Every id listed in the annotation is routed here. An id with no matching case, such as
     * personsl_center_share_app, falls through to default and does nothing, so adding a row needs
     * both an id here and a case below.
     */
    @OnClick({R.id.personsl_center_desktop_widget, R.id.login_out, R.id.personsl_center_feedback, R.id.personsl_center_ll_calculator, R.id.personsl_center_account, R.id.personsl_center_ll_export_data, R.id.personsl_center_ll_invoice_assistant, R.id.personsl_center_ll_unlock_password, R.id.personsl_center_exchange_rate, R.id.personsl_center_oneclick_sharing, R.id.personsl_center_head_portrait, R.id.personsl_center_skinning, R.id.personsl_center_check_version, R.id.personsl_center_about_us, R.id.personsl_center_login, R.id.personsl_center_yhxy, R.id.personsl_center_yszc, R.id.personsl_center_contact_customer_service, R.id.personsl_center_cloud, R.id.personsl_center_share_app, R.id.rl_vip_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Logged-in users go to the full equities screen if VIP and to the preview screen if
            // not. Logged-out users are sent through the same login flow as the other gated
            // entries.
            case R.id.rl_vip_all:
                if (ConstantsBean.isLogin()) {
                    if (ConstantsBean.isVip()) {
                        requireActivity().startActivity(new Intent(requireActivity(), VipEquitiesActivity.class));
                    } else {
                        requireActivity().startActivity(new Intent(requireActivity(), VipPreviewEquitiesActivity.class));
                    }
                } else {
                    ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                    // All tracked activities are finished and the login screen is started before
                    // the host is finished, so login ends up as the screen left on top. The same
                    // three-step sequence is repeated in every logged-out branch below.
                    MyActivityManager.finishAll();
                    startFragmentActivity(LogInActivity.class);
                    getActivity().finish();
                }
                break;
            case R.id.personsl_center_yszc:
                // BrowserUsActivity takes the page address under the "URL" extra and the title
                // under "name"; the user-agreement case below uses the same two keys.
                Intent intent1 = new Intent(getActivity(), BrowserUsActivity.class);
                intent1.putExtra("URL", AppConfig.PRIVACY_POLICY);
                intent1.putExtra("name", "隐私政策");
                startActivity(intent1);
                break;
            case R.id.personsl_center_yhxy:
                Intent intent2 = new Intent(getActivity(), BrowserUsActivity.class);
                intent2.putExtra("URL", AppConfig.USER_AGREEMENT);
                intent2.putExtra("name", "用户协议");
                startActivity(intent2);
                break;
            case R.id.personsl_center_exchange_rate:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                if (ConstantsBean.isLogin()) {
                    // The state code is read as follows: 1 shows the VIP dialog, 2 starts the ad
                    // path with ad type 4, 3 shows a network-failure toast, and any other value
                    // (for example 0) opens the exchange-rate calculator. afterAdWatched(4) opens
                    // the same screen, so the two numbers must stay paired.
                    IsNeedOpenVipHelper.getInstance(requireActivity()).getLotteryDrawData(AppHttpConfig.IS_SHOW_DEDUCTION_TYPE_HLHS, new IsOpenVipDataCallBack() {
                        @Override
                        public void GetIsOpenVipDataData(int state) {
                            if (state == 1) {
                                VipDialog.showFailDialog(getActivity());
                            } else if (state == 2) {
                                // 用户需要去看广告
                                vipNeedWatchAD(4);
                            } else if (state == 3) {
                                // 网络不好
                                ToastUtils.showShortToast("网络连接失败，请稍后再试！");
                            } else {
                                // 用户已登录，进行操作
                                startFragmentActivity(ExchangeRateCalculatorActivity.class);
                            }
                        }
                    });
                } else {
                    MyActivityManager.finishAll();
                    startFragmentActivity(LogInActivity.class);
                    getActivity().finish();
                }
                break;
            case R.id.personsl_center_cloud:
                // Only plays the click sound; no screen is opened for this row.
                ClickSoundEffectUtils.getInstance(requireActivity()).PlayClick();
                break;


            case R.id.personsl_center_login:
                // Acts only when logged out. A logged-in user tapping the nickname gets no sound
                // and no navigation.
                if (!ConstantsBean.isLogin()) {
                    ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                    MyActivityManager.finishAll();
                    startFragmentActivity(LogInActivity.class);
                    getActivity().finish();
                }
                break;
            case R.id.personsl_center_account:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                if (ConstantsBean.isLogin()) {
                    // Same state handling as the exchange-rate entry. Here ad type 3 is used, and
                    // state 0 or any other unlisted value opens AssetStewardActivity.
                    IsNeedOpenVipHelper.getInstance(requireActivity()).getLotteryDrawData(AppHttpConfig.IS_SHOW_DEDUCTION_TYPE_ZCGJ, new IsOpenVipDataCallBack() {
                        @Override
                        public void GetIsOpenVipDataData(int state) {
                            if (state == 1) {
                                VipDialog.showFailDialog(getActivity());
                            } else if (state == 2) {
                                // 用户需要去看广告
                                vipNeedWatchAD(3);
                            } else if (state == 3) {
                                // 网络不好
                                ToastUtils.showShortToast("网络连接失败，请稍后再试！");
                            } else {
                                // 用户已登录，进行操作
                                startFragmentActivity(AssetStewardActivity.class);
                            }
                        }
                    });
                } else {
                    MyActivityManager.finishAll();
                    startFragmentActivity(LogInActivity.class);
                    getActivity().finish();
                }
                break;
            case R.id.login_out:
                // The confirmation dialog is offered only when logged in; otherwise a long toast
                // says the user is not logged in and nothing is cleared.
                if (ConstantsBean.isLogin()) {
                    showLogoutDialog();
                } else {
                    ToastUtils.showLongToast("您还未登录");
                }
                break;
            case R.id.personsl_center_contact_customer_service:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                // The customer-service dialog is shown in the child fragment manager with a
                // CustomerService built entirely from fixed literals. Its fields are interpreted
                // by CustomerService and its dialog, not here.
                CustomerServiceDialog.showDialog(getChildFragmentManager(), new CustomerService("0", "#FFFFFF", "1", "4000000000", "https://support.example/im_client/?web_plugin_id=PLUGIN_ID", "0"));
                break;
            case R.id.personsl_center_ll_calculator:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                // The calculator, desktop-widget, feedback, skinning and about entries open
                // directly, with no login or VIP check.
                startFragmentActivity(CalculatorActivity.class);
                break;
            case R.id.personsl_center_desktop_widget:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                startFragmentActivity(DesktopWidgetDescriptionActivity.class);
                break;
            case R.id.personsl_center_ll_export_data:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                if (ConstantsBean.isLogin()) {
                    // Same state handling; ad type 6 pairs with ExportDataActivity in
                    // afterAdWatched.
                    IsNeedOpenVipHelper.getInstance(requireActivity()).getLotteryDrawData(AppHttpConfig.IS_SHOW_DEDUCTION_TYPE_DCSJ, new IsOpenVipDataCallBack() {
                        @Override
                        public void GetIsOpenVipDataData(int state) {
                            if (state == 1) {
                                VipDialog.showFailDialog(getActivity());
                            } else if (state == 2) {
                                // 用户需要去看广告
                                vipNeedWatchAD(6);
                            } else if (state == 3) {
                                // 网络不好
                                ToastUtils.showShortToast("网络连接失败，请稍后再试！");
                            } else {
                                // 用户已登录，进行操作
                                startFragmentActivity(ExportDataActivity.class);
                            }
                        }
                    });
                } else {
                    MyActivityManager.finishAll();
                    startFragmentActivity(LogInActivity.class);
                    getActivity().finish();
                }

                break;
            case R.id.personsl_center_ll_unlock_password:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                if (ConstantsBean.isLogin()) {
                    // Same state handling; ad type 5 pairs with PasswordUnlockActivity in
                    // afterAdWatched.
                    IsNeedOpenVipHelper.getInstance(requireActivity()).getLotteryDrawData(AppHttpConfig.IS_SHOW_DEDUCTION_TYPE_JSMM, new IsOpenVipDataCallBack() {
                        @Override
                        public void GetIsOpenVipDataData(int state) {
                            if (state == 1) {
                                VipDialog.showFailDialog(getActivity());
                            } else if (state == 2) {
                                // 用户需要去看广告
                                vipNeedWatchAD(5);
                            } else if (state == 3) {
                                // 网络不好
                                ToastUtils.showShortToast("网络连接失败，请稍后再试！");
                            } else {
                                // 用户已登录，进行操作
                                startFragmentActivity(PasswordUnlockActivity.class);
                            }
                        }
                    });
                } else {
                    MyActivityManager.finishAll();
                    startFragmentActivity(LogInActivity.class);
                    getActivity().finish();
                }
                break;
            case R.id.personsl_center_feedback:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                startFragmentActivity(SuAddActivity.class);
                break;
            case R.id.personsl_center_head_portrait:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                if (ConstantsBean.isLogin()) {
                    // A logged-in tap on the avatar opens settings rather than a profile or avatar
                    // picker.
                    startFragmentActivity(SettingActivity.class);
                } else {
                    MyActivityManager.finishAll();
                    startFragmentActivity(LogInActivity.class);
                    getActivity().finish();
                }
                break;
            case R.id.personsl_center_skinning:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                startFragmentActivity(ThemeSkinningActvity.class);
                break;

            case R.id.personsl_center_oneclick_sharing:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                // The text shared is the share URL held by DataSaveUtils' update data, with an
                // empty title passed to GTShareUtils.
                String text = DataSaveUtils.getInstance().getUpdate().getShare_url();
                GTShareUtils.shareText(getActivity(), "", text);
                break;

            case R.id.personsl_center_check_version:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                // Only shows a fixed "already latest" toast; it does not call checkNews, so no
                // server check happens from this row.
                toastFragment("已是最新版本！");
                break;
            case R.id.personsl_center_about_us:
                ClickSoundEffectUtils.getInstance(getActivity()).PlayClick();
                startFragmentActivity(AboutActivity.class);
                break;

            default:
                break;
        }
    }


    /**
     * 获取新版本信息
     */
    public void checkNews() {
        // Does nothing at all when Utils.isNetworkConnected is false: no toast and no callback.
        // The failure and error callbacks are also empty.
        if (Utils.isNetworkConnected(getActivity())) {
            HttpUtils.getInstance().postNews(new BaseCallback<GetNewBean>() {

                @Override
                public void onRequestBefore() {

                }

                @Override
                public void onFailure(Request request, Exception e) {


                }

                @Override
                public void onSuccess(Response response, GetNewBean getNewBean) {
                    LogUtils.i(getNewBean.toString());
                    // The dialog or the "latest version" toast is shown only when the HTTP
                    // response is successful. An unsuccessful response falls through silently.
                    if (response.isSuccessful()) {
                        if (getNewBean != null && getNewBean.isHasnew()) {
                            // The bean is kept in the field because the handler's install-failure
                            // and download-failure cases later read its download URL.
                            PersonalCenterFragment.this.getNewBean = getNewBean;
                            // The authority passed here is the same string the handler uses when
                            // building the FileProvider URI for installation.
                            DownloadApkDialog downloadApkDialog = new DownloadApkDialog(getActivity(), getNewBean, "com.fensazo.bookkeeping.fileprovider");
                            downloadApkDialog.show();
                        } else {
                            toastFragment("当前已是最新版本！");
                        }
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {

                }
            });
        }
    }

    /**
     * 版本更新对话框
     */

    private NumberProgressBar progressBar;

    /**
     * Builds a non-cancelable update dialog showing the version name and change log. Pressing OK
     * while online hides the OK button, shows the progress bar and starts DownloadUtil. The
     * download callbacks report only through the handler: 1003 for progress, 1002 for a finished
     * file and 1004 for failure.
     */
    private void UpdateDialog(final GetNewBean getNewBean) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View dialog = LayoutInflater.from(getActivity()).inflate(R.layout.lib_update_app_dialog, null, false);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText("是否升级到" + getNewBean.getVername() + "版本？");
        ((TextView) dialog.findViewById(R.id.tv_update_info)).setText(getNewBean.getLog());
        progressBar = dialog.findViewById(R.id.npb);
        builder.setView(dialog);
        builder.setCancelable(false);
        // builder.show() both displays the dialog and returns it; it is stored so the close button
        // and the handler can dismiss it.
        updateDialog = builder.show();
        dialog.findViewById(R.id.iv_close).setOnClickListener(v -> {
            // The OK button's visibility doubles as the "download running" flag: once it is GONE,
            // the close icon refuses to dismiss and shows a toast instead.
            if (dialog.findViewById(R.id.btn_ok).getVisibility() == View.GONE) {
                toastFragment("正在下载更新中，无法关闭");
            } else {
                updateDialog.dismiss();
            }

        });
        dialog.findViewById(R.id.btn_ok).setOnClickListener(v -> {

            // Checked before the button is hidden, so an offline press leaves the dialog closable
            // and only shows a toast.
            if (Utils.isNetworkConnected(getActivity())) {

                dialog.findViewById(R.id.btn_ok).setVisibility(View.GONE);
                dialog.findViewById(R.id.npb).setVisibility(View.VISIBLE);
                DownloadUtil.get().download(getNewBean.getDownurl(), "download", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File downloadedFile) {
                        // Assigned before the message is posted, so the handler's 1002 case reads
                        // this file.
                        file = downloadedFile;
                        handler.sendEmptyMessage(1002);
                    }

                    @Override
                    public void onDownloading(int progress) {
                        // The handler reads downloadProgress whenever it processes a 1003 message,
                        // so the bar shows the field's value at that moment.
                        handler.sendEmptyMessage(1003);
                        downloadProgress = progress;
                    }

                    @Override
                    public void onDownloadFailed() {
                        // On failure the handler falls back to opening the download URL in a
                        // browser and dismisses the dialog.
                        handler.sendEmptyMessage(1004);
                    }
                });

            } else {
                toastFragment("当前网络不可用，请检查网络");
            }

        });

    }

    /**
     * Created with the fragment instance, so it is bound to the Looper of the thread that built
     * the fragment. The download callbacks reach the views only by posting messages here, and the
     * codes 1002, 1003 and 1004 must match those posted in UpdateDialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1003:
                    // progressBar is only assigned inside UpdateDialog, so a progress message
                    // arriving earlier is ignored rather than dereferencing null.
                    if (progressBar != null) {
                        progressBar.setProgress(downloadProgress);
                    }
                    break;
                case 1002:
                    toastFragment("下载完成");

                    // The dialog is dismissed before the installer is launched, so the user is not
                    // left with a finished but non-closable dialog.
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.putExtra("name", "");
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        Uri uri;
                        // 安装APK文件
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            uri = FileProvider.getUriForFile(context, "com.fensazo.bookkeeping.fileprovider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        // Required because the installer is started from a Handler through context
                        // rather than from an activity's own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception e) {
                        LogUtils.i("安装失败：" + e.toString());
                        openActionView(getNewBean.getDownurl());
                    }

                    break;
                case 1004:
                    toastFragment("下载失败，打开浏览器进行下载更新");
                    // Uses the bean saved by checkNews, so this fallback depends on that field
                    // having been set before the download started.
                    openActionView(getNewBean.getDownurl());
                    if (updateDialog != null) {
                        updateDialog.dismiss();
                    }
                    break;
            }
        }
    };
    /**
     * Written by the download progress callback and read on the handler thread when a 1003 message
     * is processed.
     */
    int downloadProgress;
    /**
     * Set in checkNews when a newer version is reported; the handler's fallback paths read its
     * download URL.
     */
    private GetNewBean getNewBean;

    /**
     * Opens the given URL with ACTION_VIEW. It checks both the parsed Uri and the raw string, so
     * an empty URL shows an "invalid address" toast instead of launching an intent.
     */
    public void openActionView(String url) {

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri content = Uri.parse(url);
        if (content == null || com.gtdev5.geetolsdk.mylibrary.util.Utils.isEmpty(url)) {
            toastFragment("地址无效");
        } else {
            intent.setData(content);
            startActivity(intent);
        }

    }


    /**
     * 退出登录确认框
     */
    private void showLogoutDialog() {
        // Reuses the fund_delete_dialog layout and only replaces its message text. The dialog is
        // non-cancelable, so only the cancel and submit buttons can close it.
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.dialog);
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.fund_delete_dialog, null, false);

        TextView textView = view.findViewById(R.id.fd_link);
        textView.setText("您确定要退出登录吗？");
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.show();

        //取消
        view.findViewById(R.id.fd_cancel).setOnClickListener(v -> dialog.dismiss());
        // Clears every stored account value in both SharedPreferenceUtils and SpUtils. It resets
        // the user id, login method and unlock type to 0 and the billing sync time to a fixed
        // literal, then drops the VIP flag. Any new per-user preference must be reset here too, or
        // it will carry over to the next account.
        view.findViewById(R.id.fd_submit).setOnClickListener(v -> {
            //清除登录数据
            SharedPreferenceUtils.getInstance().setUkey("");
            SharedPreferenceUtils.getInstance().setPassword("");
            SharedPreferenceUtils.getInstance().setAccountNumber("");
            SharedPreferenceUtils.getInstance().setAvatarFile("");
            SharedPreferenceUtils.getInstance().setUserId(0L);
            SharedPreferenceUtils.getInstance().setWayLogin(0);
            SharedPreferenceUtils.getInstance().setOpenid("");
            SharedPreferenceUtils.getInstance().setNickName("");
            SharedPreferenceUtils.getInstance().setUnionid("");
            SharedPreferenceUtils.getInstance().setBookId("");
            SharedPreferenceUtils.getInstance().setBillingSynchronizationTime("2000-01-01");
            SharedPreferenceUtils.getInstance().setUnlockType(0);
            // Clearing the cached "HeadPortrait" bitmap keeps setAvatar from showing the previous
            // user's picture after the next login.
            ShareBitmapUtils.putNullBitmap(getActivity(), "HeadPortrait");
            SpUtils.getInstance().putString(AppConfig.USER_NICK_NAME, "");
            SpUtils.getInstance().putString(AppConfig.USER_ID, "");
            SpUtils.getInstance().putString(AppConfig.USER_IS_SIGN, "0");
            SpUtils.getInstance().putString(AppConfig.USER_TOKEN, "");
            SpUtils.getInstance().putString(AppConfig.USER_PHONE, "");
            // Writes the static flag directly, so screens that check VIP state in this process
            // stop treating the user as VIP at once.
            ConstantsBean.vip = false;
            // Tracked activities are finished before the login screen is started, so after logout
            // the login screen is the one left to show.
            MyActivityManager.finishAll();
            GetData.getInstance(getActivity()).UpdateMsg();
            getActivity().startActivity(new Intent(getContext(), LogInActivity.class));
            dialog.dismiss();

        });
    }


    /**
     * vip 用户需要广告观看
     */
    public void vipNeedWatchAD(int adType) {
        // The ad type is stored in a static field on AppConfig; only the host activity is told to
        // load the video ad. If the host is not a MainActivity, the type is stored but no ad is
        // loaded from here.
        AppConfig.USER_AD_TYPE = adType;
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).loadVideoAD();
        }
    }

    /**
     * 当用户看完广告之后
     */
    public void afterAdWatched(int adType) {
        // Maps an ad type set by vipNeedWatchAD back to its feature: 3 asset steward, 4
        // exchange-rate calculator, 5 password unlock, 6 export data. For example
        // afterAdWatched(5) opens PasswordUnlockActivity, while 0, negatives or unlisted values
        // such as 7 open nothing.
        if (adType > 0) {
            switch (adType) {
                case 3: {
                    startFragmentActivity(AssetStewardActivity.class);
                    break;
                }
                case 4: {
                    startFragmentActivity(ExchangeRateCalculatorActivity.class);
                    break;
                }
                case 5: {
                    startFragmentActivity(PasswordUnlockActivity.class);
                    break;
                }
                case 6: {
                    startFragmentActivity(ExportDataActivity.class);
                    break;
                }
            }
        }

    }
}
