/*
 * Carries a single int status as an event payload, fixed at construction.
 */
package com.fensazo.bookkeeping.bean;

/**
 * Posted on EventBus by SynchronizeService; 666 means the books were synchronized.
 */
public class SSMessageBean {

    private final int status;

    public SSMessageBean(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
