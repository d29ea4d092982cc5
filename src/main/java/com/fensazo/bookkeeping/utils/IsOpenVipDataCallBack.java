/*
 * A one-method callback that delivers a paid tool's access state to the caller.
 */
package com.fensazo.bookkeeping.utils;

/**
 * The server's answer on a paid tool: 0 open it, 1 VIP only, 2 watch an ad first, 3 no answer.
 */
public interface IsOpenVipDataCallBack {
    void GetIsOpenVipDataData(int state);
}
