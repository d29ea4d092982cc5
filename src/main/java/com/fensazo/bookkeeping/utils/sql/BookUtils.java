/*
 * Stores books and bills in a local SQLite database, opened lazily through one SQLiteOpenHelper.
 * Books keep the server's id, so newAccountBook replaces any row with the same id, while bills get
 * their own increasing id. SynchronizeLedger rewrites the whole book table from a server list.
 * getWritePens feeds the statistics screens, which read a bill of type 0 as an expense.
 */
package com.fensazo.bookkeeping.utils.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fensazo.bookkeeping.app.MyApplication;
import com.fensazo.bookkeeping.bean.BookHttpBean;
import com.fensazo.bookkeeping.bean.WritePenBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The books and their bills, kept on the phone in SQLite.
 */
public class BookUtils {

    private static SQLiteOpenHelper helper;

    /**
     * Synchronized so that two threads can't each build a helper. getWritableDatabase then returns
     * the helper's open database, creating both tables on the first run.
     */
    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(MyApplication.getInstance(), "bookkeeping.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE account_book (id INTEGER PRIMARY KEY, name TEXT NOT NULL,"
                            + " type INTEGER NOT NULL, state INTEGER NOT NULL DEFAULT 0)");
                    db.execSQL("CREATE TABLE write_pen (id INTEGER PRIMARY KEY AUTOINCREMENT, book_id INTEGER NOT NULL,"
                            + " type INTEGER NOT NULL, amount REAL NOT NULL, source_use TEXT, account_type TEXT,"
                            + " date INTEGER NOT NULL, remarks TEXT)");
                }

                // Called only when the version passed above is higher than the stored one, so at
                // version 1 it never runs.
                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /**
     * The local books become the server's list: books it no longer has are dropped, the others
     * are written with the server's name and type.
     */
    public static void SynchronizeLedger(List<BookHttpBean> books) {
        SQLiteDatabase db = db();
        // Clearing and refilling happen in one transaction, so an exception partway through rolls
        // back to the old book list.
        db.beginTransaction();
        try {
            // Every book row is deleted, including its state value. Bills in write_pen are left as
            // they are and keep their book_id.
            db.delete("account_book", null, null);
            for (BookHttpBean book : books) {
                // newAccountBook calls db() again, which returns the same open database, so its
                // inserts belong to this transaction. Every book is written back with state 0.
                newAccountBook(book.getId(), book.getName(), book.getType(), 0);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static void newAccountBook(long id, String name, int type, int state) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("type", type);
        values.put("state", state);
        // CONFLICT_REPLACE turns an insert with an existing id into an overwrite instead of an
        // error.
        db().insertWithOnConflict("account_book", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The books of one type (1 personal, 2 shared), in the order they were made. */
    public static List<BookHttpBean> getAccountBooks(int type) {
        List<BookHttpBean> books = new ArrayList<>();
        try (Cursor c = db().query("account_book", new String[]{"id", "name", "type"}, "type = ?",
                new String[]{String.valueOf(type)}, null, null, "id")) {
            while (c.moveToNext()) {
                books.add(new BookHttpBean(c.getLong(0), c.getString(1), c.getInt(2)));
            }
        }
        return books;
    }

    /** The book's name, or "" for a book that isn't stored. */
    public static String getBookName(long id) {
        try (Cursor c = db().query("account_book", new String[]{"name"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            return c.moveToFirst() ? c.getString(0) : "";
        }
    }

    public static void addWritePen(WritePenBean pen) {
        ContentValues values = new ContentValues();
        values.put("book_id", pen.getWp_book_id());
        values.put("type", pen.getWp_type());
        values.put("amount", pen.getWp_amount_money());
        values.put("source_use", pen.getWp_source_use());
        values.put("account_type", pen.getWp_saccount_type());
        values.put("date", pen.getWp_data());
        values.put("remarks", pen.getWp_remarks());
        // The id column is left out, so SQLite assigns the next id. That id is what breaks date
        // ties in getWritePens.
        db().insert("write_pen", null, values);
    }

    /** The book's bills, newest first. */
    public static List<WritePenBean> getWritePens(long bookId) {
        List<WritePenBean> pens = new ArrayList<>();
        try (Cursor c = db().query("write_pen", new String[]{"book_id", "type", "amount", "source_use",
                        "account_type", "date", "remarks"}, "book_id = ?", new String[]{String.valueOf(bookId)},
                null, null, "date DESC, id DESC")) {
            while (c.moveToNext()) {
                // The column indexes follow the projection order above, so changing one means
                // changing the other.
                pens.add(new WritePenBean(c.getLong(0), c.getInt(1), c.getDouble(2), c.getString(3),
                        c.getString(4), c.getLong(5), c.getString(6)));
            }
        }
        return pens;
    }
}
