/*
 * Adds up the current book's bills into an income total and an expense total, and shows them in
 * two text views. onCreateView binds the views and calls refreshData right away. Outside code can
 * call refreshData again later to redraw the totals after bills change.
 */
package com.fensazo.bookkeeping.fragment.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.bean.WritePenBean;
import com.fensazo.bookkeeping.fragment.BaseFragment;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;

import java.util.Locale;

/**
 * 账单统计: the current book's income and expense totals.
 */
public class StatisticalBillFragment extends BaseFragment {

    private TextView income;
    private TextView expense;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistical_bill, container, false);
        income = view.findViewById(R.id.statistical_income);
        expense = view.findViewById(R.id.statistical_expense);
        refreshData();
        return view;
    }

    public void refreshData() {
        // The views exist only after onCreateView has run, so an earlier call returns here instead
        // of writing to null views.
        if (income == null) {
            return;
        }
        double in = 0;
        double out = 0;
        for (WritePenBean pen : BookUtils.getWritePens(SharedPreferenceUtils.getInstance().getCurrentBookId())) {
            // Type 0 counts as expense and every other type as income. For example, bills of 30
            // (type 0), 100 (type 1) and 20 (type 0) show income 100.00 and expense 50.00.
            if (pen.getWp_type() == 0) {
                out += pen.getWp_amount_money();
            } else {
                in += pen.getWp_amount_money();
            }
        }
        income.setText(String.format(Locale.CHINA, "收入：%.2f", in));
        expense.setText(String.format(Locale.CHINA, "支出：%.2f", out));
    }
}
