/*
 * Looks up the customer service dialog's views once from its root, so callers use fields instead
 * of repeated findViewById calls.
 */
package com.fensazo.bookkeeping.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fensazo.bookkeeping.R;

/**
 * The views of dialog_customer_service, looked up once.
 */
public final class DialogCustomerServiceBinding {

    public final LinearLayout root;
    public final LinearLayout llWithdrawDeposit;
    public final TextView tvPhone;
    public final TextView tvOnlineService;
    public final LinearLayout llOnlineService;
    public final LinearLayout llPhone;
    public final ImageButton ibClose;

    private DialogCustomerServiceBinding(LinearLayout root) {
        this.root = root;
        // Each lookup gives null if the layout lacks that id, so the ids must match
        // dialog_customer_service.
        llWithdrawDeposit = root.findViewById(R.id.ll_withdraw_deposit);
        tvPhone = root.findViewById(R.id.tv_phone);
        tvOnlineService = root.findViewById(R.id.tv_online_service);
        llOnlineService = root.findViewById(R.id.ll_online_service);
        llPhone = root.findViewById(R.id.ll_phone);
        ibClose = root.findViewById(R.id.ib_close);
    }

    public static DialogCustomerServiceBinding bind(View view) {
        // The view passed in must be the layout's LinearLayout root, or the cast throws
        // ClassCastException.
        return new DialogCustomerServiceBinding((LinearLayout) view);
    }
}
