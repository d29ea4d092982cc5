/*
 * A HintDialog with fixed success text. Confirming and closing are forwarded to the listener's
 * enSure and onDismiss.
 */
package com.fensazo.bookkeeping.dialog;

import android.content.Context;

/**
 * 领取成功: the red package was claimed.
 */
public class HomeSignedToRedDialog extends HintDialog {

    public interface DialogEnsureClickListener {
        void enSure();

        void onDismiss();
    }

    public HomeSignedToRedDialog(Context context, DialogEnsureClickListener listener) {
        super(context, "红包领取成功，已发放到您的支付宝账户", listener::enSure, listener::onDismiss);
    }
}
