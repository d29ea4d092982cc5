/*
 * Lists the current book's bills as text rows and toggles a red-package banner. The list is
 * rebuilt from BookUtils on every resume, so bills added elsewhere show when the user returns.
 * showRedPackage may be called before or after the view exists.
 */
package com.fensazo.bookkeeping.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.bean.WritePenBean;
import com.fensazo.bookkeeping.fragment.BaseFragment;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 近期账单: the current book's bills, newest first.
 */
public class RecentBillFragment extends BaseFragment {

    private View redPackage;
    private View empty;
    private ListView list;
    /**
     * Remembers the last banner request so that onCreateView can apply it when the view is built
     * later.
     */
    private boolean showRedPackage;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_bill, container, false);
        redPackage = view.findViewById(R.id.recent_bill_red_package);
        empty = view.findViewById(R.id.recent_bill_empty);
        list = view.findViewById(R.id.recent_bill_list);
        showRedPackage(showRedPackage);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    public void refreshData() {
        // Before onCreateView the views are null, so an early call does nothing and onResume fills
        // the list later.
        if (list == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        List<String> rows = new ArrayList<>();
        for (WritePenBean pen : BookUtils.getWritePens(SharedPreferenceUtils.getInstance().getCurrentBookId())) {
            // A row reads type, use, amount to two decimals and time: type 0, use 午饭, 12.5 gives
            // 支出 午饭 12.50 followed by the time. Any type other than 0 is shown as 收入.
            rows.add((pen.getWp_type() == 0 ? "支出 " : "收入 ") + pen.getWp_source_use() + " "
                    + String.format(Locale.CHINA, "%.2f", pen.getWp_amount_money()) + "  " + format.format(pen.getWp_data()));
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
        empty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void showRedPackage(boolean show) {
        showRedPackage = show;
        if (redPackage != null) {
            redPackage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
