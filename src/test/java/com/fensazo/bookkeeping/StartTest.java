/*
 * Checks how the first launches set up account books against the test server. With no books there,
 * the app creates one book with the default name on the server and locally, and makes it current
 * with type 1. Books already on the server are copied locally by type, and none of them is
 * selected. Each test waits with settle for a sign that the startup work has finished before it
 * asserts.
 */
package com.fensazo.bookkeeping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.fensazo.bookkeeping.activity.MainActivity;
import com.fensazo.bookkeeping.bean.BookHttpBean;
import com.fensazo.bookkeeping.fragment.main.RecentBillFragment;
import com.fensazo.bookkeeping.utils.SharedPreferenceUtils;
import com.fensazo.bookkeeping.utils.sql.BookUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartCreatesTheDefaultBookAndMakesItCurrent() throws Exception {
        MainActivity activity = launch();
        // The book id preference is empty until a book is selected, so a non-empty id means the
        // default book was made current.
        settle(() -> !SharedPreferenceUtils.getInstance().getBookId().isEmpty());

        Fragment bills = activity.getSupportFragmentManager().findFragmentByTag(RecentBillFragment.class.getName());
        assertTrue(bills.isVisible());
        // On the server the guest is the member "", and a single name here shows the default book
        // was created exactly once.
        assertEquals(Arrays.asList("个人账本"), server.bookNames(""));
        List<BookHttpBean> local = BookUtils.getAccountBooks(1);
        assertEquals(1, local.size());
        assertEquals("个人账本", local.get(0).getName());
        assertEquals(String.valueOf(local.get(0).getId()), SharedPreferenceUtils.getInstance().getBookId());
        assertEquals(1, SharedPreferenceUtils.getInstance().getBookType());
    }

    @Test
    public void booksOnTheServerAreStoredAndNoneIsCreated() throws Exception {
        server.createBook("", "旅行", 1);
        server.createBook("", "家庭", 2);
        launch();
        settle(() -> BookUtils.getAccountBooks(2).size() == 1);

        assertEquals(Arrays.asList("旅行", "家庭"), server.bookNames(""));
        assertEquals("旅行", BookUtils.getAccountBooks(1).get(0).getName());
        assertEquals("家庭", BookUtils.getAccountBooks(2).get(0).getName());
        // The id stays empty, which shows that books copied from the server are not selected
        // automatically.
        assertEquals("", SharedPreferenceUtils.getInstance().getBookId());
    }
}
