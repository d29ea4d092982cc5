/*
 * Holds a book's id, name and kind, with getters only. The adapters show its name and compare its
 * id with the stored current book.
 */
package com.fensazo.bookkeeping.bean;

/**
 * A book as the server sends it. type 1 is personal, 2 shared.
 */
public class BookHttpBean {

    private long id;
    private String name;
    private int type;

    public BookHttpBean(long id, String name, int type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    @Override
    public String toString() {
        return "BookHttpBean{id=" + id + ", name='" + name + "', type=" + type + "}";
    }
}
