/*
 * Writes every bill of the currently selected book into a new spreadsheet file in the app's
 * external files folder, then reports the path or a failure on screen.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.bean.WritePenBean;
import com.fensazo.bookkeeping.utils.ExcelUtil;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;

import java.util.List;

/**
 * 导出数据：把当前账本的账单导出为 Excel 文件
 */
public class ExportDataActivity extends BaseActivity {

    @BindView(R.id.export_tv_book)
    TextView exportTvBook;
    @BindView(R.id.export_tv_result)
    TextView exportTvResult;

    private long bookId;
    private String bookName;

    @Override
    protected void init() {
        setContentView(R.layout.activity_export_data);
        ButterKnife.bind(this);
        bookId = SharedPreferenceUtils.getInstance().getCurrentBookId();
        // The book id and name are fixed when the screen opens. The name labels the screen and
        // later names the file.
        bookName = BookUtils.getBookName(bookId);
        exportTvBook.setText("当前账本：" + bookName);
    }

    @OnClick(R.id.export_btn_export)
    public void onViewClicked() {
        List<WritePenBean> bills = BookUtils.getWritePens(bookId);
        if (bills.isEmpty()) {
            exportTvResult.setText("当前账本没有账单，无需导出");
            return;
        }
        // A millisecond timestamp keeps repeated exports apart: book 旅行 gives
        // <dir>/旅行_<millis>.xls.
        String path = getExternalFilesDir(null) + "/" + bookName + "_" + System.currentTimeMillis() + ".xls";
        // The file and its seven headers are set up before any rows are written to the same path.
        ExcelUtil.initExcel(path, new String[]{"用途", "金额", "类型", "账户", "账本", "时间", "备注"});
        if (ExcelUtil.writePenListToExcel(this, bills, path, bookName)) {
            exportTvResult.setText("已导出到：" + path);
            toast("已导出到：" + path);
        } else {
            exportTvResult.setText("导出失败");
        }
    }
}
