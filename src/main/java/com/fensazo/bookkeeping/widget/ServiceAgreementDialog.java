package com.fensazo.bookkeeping.widget;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.activity.BrowserUsActivity;
import com.fensazo.bookkeeping.utils.AppConfig;

/**
 * 用户协议和隐私政策: agreeing is stored, hides the given view and goes on.
 */
public class ServiceAgreementDialog {

    public interface CallBack {
        void next();

        void cansel();
    }

    public static void showServiceAgreementDialog(Activity activity, View view, CallBack callBack) {
        SpannableStringBuilder text = new SpannableStringBuilder("欢迎使用！请阅读并同意");
        appendLink(activity, text, "《用户协议》", AppConfig.USER_AGREEMENT);
        text.append("和");
        appendLink(activity, text, "《隐私政策》", AppConfig.PRIVACY_POLICY);
        text.append("后开始使用。");
        TextView message = new TextView(activity);
        message.setPadding(48, 32, 48, 0);
        message.setText(text);
        message.setMovementMethod(LinkMovementMethod.getInstance());
        new AlertDialog.Builder(activity, R.style.dialog)
                .setTitle("用户协议和隐私政策")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    AppConfig.getInstance(activity).setConfigBoolean(AppConfig.IS_CONFIRM_USER_AGREEMENT, true);
                    view.setVisibility(View.GONE);
                    callBack.next();
                })
                .setNegativeButton("不同意", (dialog, which) -> callBack.cansel())
                .show();
    }

    private static void appendLink(Activity activity, SpannableStringBuilder text, String name, String url) {
        int start = text.length();
        text.append(name);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(activity, BrowserUsActivity.class);
                intent.putExtra("URL", url);
                intent.putExtra("name", name.substring(1, name.length() - 1));
                activity.startActivity(intent);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
