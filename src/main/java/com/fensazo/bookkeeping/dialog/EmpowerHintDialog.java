/*
 * A HintDialog with fixed text asking the user to authorize an account. It forwards confirm and
 * dismiss to the given listener.
 */
package com.fensazo.bookkeeping.dialog;

import android.content.Context;

/**
 * 授权提示: the red package is paid to the Alipay account that the user authorizes.
 */
public class EmpowerHintDialog extends HintDialog {

    public interface DialogEnsureClickListener {
        void enSure();

        void onDismiss();
    }

    public EmpowerHintDialog(Context context, DialogEnsureClickListener listener) {
        super(context, "领取红包需要授权支付宝账号，是否前往授权？", listener::enSure, listener::onDismiss);
    }
}
