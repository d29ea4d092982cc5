/*
 * Generic response wrapper with getters only. AddBookActivity checks issucc and reads code as the
 * new book id, and toString prints all four fields.
 */
package com.fensazo.bookkeeping.bean;

/**
 * The backend's answer: issucc, a code (a new id on creation), a message and the data.
 */
public class CommonValueBean<T> {

    private boolean issucc;
    private String code;
    private String msg;
    private T data;

    public boolean issucc() {
        return issucc;
    }

    public String getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "CommonValueBean{issucc=" + issucc + ", code='" + code + "', msg='" + msg + "', data=" + data + "}";
    }
}
