/*
 * Adapts a list of server books to single-line rows, and marks the one whose id matches the stored
 * current book.
 */
package com.fensazo.bookkeeping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fensazo.bookkeeping.bean.BookHttpBean;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;

import java.util.List;

/**
 * 个人账本列表 in the drawer; the current book is marked.
 */
public class PersonalAccountBookAdapter extends BaseAdapter {

    private final Context context;
    private final List<BookHttpBean> books;

    public PersonalAccountBookAdapter(Context context, List<BookHttpBean> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public BookHttpBean getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the books' own ids, so a click handler gets the book id directly.
        return books.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root, which is why the row view itself is
            // cast to TextView below.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        BookHttpBean book = getItem(position);
        // The stored id is text, so the book id is turned into text to compare: id 42 matches "42"
        // and gets （当前）. It is read on every bind, so notifyDataSetChanged refreshes the mark.
        boolean current = String.valueOf(book.getId()).equals(SharedPreferenceUtils.getInstance().getBookId());
        ((TextView) convertView).setText(current ? book.getName() + "（当前）" : book.getName());
        return convertView;
    }
}
