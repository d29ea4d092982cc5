/*
 * Uses the personal-book adapter unchanged for shared books, so both drawer lists bind rows and
 * mark the current book alike.
 */
package com.fensazo.bookkeeping.adapter;

import android.content.Context;

import com.fensazo.bookkeeping.bean.BookHttpBean;

import java.util.List;

/**
 * 共享账本列表 in the drawer: shown as the personal books are.
 */
public class SharedLedgerBookAdapter extends PersonalAccountBookAdapter {

    public SharedLedgerBookAdapter(Context context, List<BookHttpBean> books) {
        super(context, books);
    }
}
