/*
 * Turns the form into one bill for the current book, saves it through BookUtils, then closes.
 */
package com.fensazo.bookkeeping.activity;

import android.widget.EditText;
import android.widget.RadioGroup;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.bean.WritePenBean;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;

/**
 * 记一笔: records one bill in the current book.
 */
public class WriteAnAccountActivity extends BaseActivity {

    @Override
    protected void init() {
        setContentView(R.layout.activity_write_an_account);
        findViewById(R.id.write_save).setOnClickListener(v -> save());
    }

    private void save() {
        String amountText = ((EditText) findViewById(R.id.write_amount)).getText().toString().trim();
        double amount;
        try {
            // An empty or non-numeric amount throws here and only shows the toast, so nothing is
            // saved.
            amount = Double.parseDouble(amountText);
        } catch (NumberFormatException e) {
            toast("请输入正确的金额");
            return;
        }
        String bookId = SharedPreferenceUtils.getInstance().getBookId();
        // An empty stored book id means no book is chosen yet. It is checked before being parsed
        // as a long.
        if (bookId.isEmpty()) {
            toast("请先选择账本");
            return;
        }
        // Only the expense button gives 0. The income button, or no choice at all, gives 1.
        int type = ((RadioGroup) findViewById(R.id.write_type)).getCheckedRadioButtonId() == R.id.write_type_expense ? 0 : 1;
        BookUtils.addWritePen(new WritePenBean(Long.parseLong(bookId), type, amount, text(R.id.write_use),
                text(R.id.write_account_type), System.currentTimeMillis(), text(R.id.write_remarks)));
        toast("记账成功");
        finish();
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }
}
