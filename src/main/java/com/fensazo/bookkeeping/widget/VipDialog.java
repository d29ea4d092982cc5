package com.fensazo.bookkeeping.widget;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.alitest.ui.activity.VipPreviewEquitiesActivity;

/**
 * 需要开通会员的提示框
 */
public class VipDialog {

    public static void showFailDialog(Activity activity) {
        new AlertDialog.Builder(activity, R.style.dialog)
                .setMessage("该功能需要开通会员才能使用")
                .setPositiveButton("开通会员", (dialog, which) -> activity.startActivity(new Intent(activity, VipPreviewEquitiesActivity.class)))
                .setNegativeButton("取消", null)
                .show();
    }
}
