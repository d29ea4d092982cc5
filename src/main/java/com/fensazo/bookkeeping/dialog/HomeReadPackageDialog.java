/*
 * A HintDialog offering the new-user red package, with confirm and dismiss forwarded to the
 * listener.
 */
package com.fensazo.bookkeeping.dialog;

import android.content.Context;

import com.fensazo.bookkeeping.utils.AppConfig;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

/**
 * 新人红包: offered once; showing it stores the flag that keeps it from showing again.
 */
public class HomeReadPackageDialog extends HintDialog {

    public interface DialogClickListener {
        void enSure();

        void onDismiss();
    }

    public HomeReadPackageDialog(Context context, DialogClickListener listener) {
        super(context, "恭喜获得新人红包，授权支付宝账号即可领取", listener::enSure, listener::onDismiss);
    }

    @Override
    public void show() {
        super.show();
        // The flag is written right after showing, so it is stored even if the user closes the
        // dialog without confirming.
        SpUtils.getInstance().putString(AppConfig.NEED_SHOW_HOME_RED_PACKAGE, "1");
    }
}
