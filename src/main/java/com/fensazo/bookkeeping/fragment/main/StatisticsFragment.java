/*
 * Groups the current book's expense bills by their use and lists each use with its total, one row
 * per use. onCreateView only binds the list. refresh rebuilds the rows from the database each time
 * the fragment resumes or is shown again. A fragment that is hidden and then re-shown gets
 * onHiddenChanged instead of onResume, so both hooks call refresh.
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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支出分类: the current book's expense totals by use.
 */
public class StatisticsFragment extends BaseFragment {

    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_statistics, container, false);
        list = view.findViewById(R.id.statistics_list);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    private void refresh() {
        // A LinkedHashMap keeps the uses in the order they are first met. getWritePens returns the
        // newest bills first, so a use whose latest bill is newer appears higher in the list.
        Map<String, Double> totals = new LinkedHashMap<>();
        for (WritePenBean pen : BookUtils.getWritePens(SharedPreferenceUtils.getInstance().getCurrentBookId())) {
            if (pen.getWp_type() == 0) {
                Double total = totals.get(pen.getWp_source_use());
                // A use seen for the first time starts from 0. For example, bills of 12.5 and 7.5
                // under one use give a single row ending in 20.00.
                totals.put(pen.getWp_source_use(), (total == null ? 0 : total) + pen.getWp_amount_money());
            }
        }
        List<String> rows = new ArrayList<>();
        for (Map.Entry<String, Double> entry : totals.entrySet()) {
            rows.add(String.format(Locale.CHINA, "%s：%.2f", entry.getKey(), entry.getValue()));
        }
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, rows));
    }
}
