/*
 * Creates an account book on the server and, once the server accepts it, records it locally under
 * the id the server returned. The screen reads the book kind from the intent, checks the name,
 * then posts the request. The loading dialog opened before the request is closed on every outcome.
 */
package com.fensazo.bookkeeping.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fensazo.bookkeeping.R;
import com.fensazo.bookkeeping.bean.CommonValueBean;
import com.fensazo.bookkeeping.presenter.LocalHttpUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;
import com.fensazo.bookkeeping.widget.DialogUtils;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import org.greenrobot.eventbus.EventBus;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 新建账本: intent extra "type" 1 makes a personal book, 2 a shared one.
 */
public class AddBookActivity extends BaseActivity {

    private int type;

    @Override
    protected void init() {
        setContentView(R.layout.activity_add_book);
        // A missing extra gives 1. The title uses the shared wording only for exactly 2, but any
        // other value is still sent as it is.
        type = getIntent().getIntExtra("type", 1);
        ((TextView) findViewById(R.id.add_book_title)).setText(type == 2 ? "新建共享账本" : "新建个人账本");
        findViewById(R.id.add_book_save).setOnClickListener(v -> create());
    }

    private void create() {
        String name = ((EditText) findViewById(R.id.add_book_name)).getText().toString().trim();
        // The name was trimmed first, so input made only of spaces is rejected here too.
        if (TextUtils.isEmpty(name)) {
            toast("请输入账本名称");
            return;
        }
        LocalHttpUtils.getInstance().postCreateAccountBook(name, type, new BaseCallback<CommonValueBean>() {
            @Override
            public void onRequestBefore() {
                DialogUtils.showDialog(AddBookActivity.this);
            }

            @Override
            public void onFailure(Request request, Exception e) {
                DialogUtils.dissDialog();
                toast("创建账本失败");
            }

            @Override
            public void onSuccess(Response response, CommonValueBean commonValueBean) {
                DialogUtils.dissDialog();
                if (commonValueBean.issucc()) {
                    // The response code carries the new book's id: code "57" stores book 57 with
                    // this name and type. The event and finish happen only after the local row
                    // exists.
                    BookUtils.newAccountBook(Long.parseLong(commonValueBean.getCode()), name, type, 0);
                    EventBus.getDefault().post("jumpToNext");
                    finish();
                } else {
                    toast("创建账本失败");
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                DialogUtils.dissDialog();
                toast("创建账本失败");
            }
        });
    }
}
