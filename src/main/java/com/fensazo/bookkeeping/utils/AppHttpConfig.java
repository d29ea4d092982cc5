/*
 * Holds the backend endpoint paths as constants, which the request code joins to
 * MyApplication.HOME_HOST. It also holds the tool type values sent with the deduction query.
 */
package com.fensazo.bookkeeping.utils;

/**
 * Paths on the backend, relative to MyApplication.HOME_HOST.
 */
public class AppHttpConfig {

    /**
     * User endpoints: sign-in, profile, paid-tool and red-packet checks, channel, ad reporting and
     * refunds.
     */
    public static final String USER_LOGIN = "user/login";
    public static final String USER_DETAIL_MESSAGE = "user/detail";
    public static final String USER_DETAIL_IS_AUTH_ALI = "user/auth";
    public static final String USER_GET_IS_SHOW_DEDUCTION = "user/deduction";
    public static final String USER_DETAIL_NEED_SHOW_RED_PACKAGE = "user/redpackage/show";
    public static final String USER_GET_CHANNEL_AND_ID = "user/channel";
    public static final String USER_GET_NEW_USER_RED_PACKAGE = "user/redpackage/get";
    public static final String USER_REPORT_AD_WATCHED = "user/ad/report";
    public static final String USER_GET_REFUND = "user/refund";

    /**
     * The book endpoints used by LocalHttpUtils, one for each of its methods: listing, creating
     * and joining a book.
     */
    public static final String BOOK_GET_ALL = "book/all";
    public static final String BOOK_CREATE = "book/create";
    public static final String BOOK_JOIN_MEMBER = "book/join";

    /** The "type" of a paid tool on USER_GET_IS_SHOW_DEDUCTION. */
    public static final String IS_SHOW_DEDUCTION_TYPE_DCSJ = "dcsj";//导出数据
    public static final String IS_SHOW_DEDUCTION_TYPE_JSMM = "jsmm";//解锁密码
    public static final String IS_SHOW_DEDUCTION_TYPE_HLHS = "hlhs";//汇率换算
    public static final String IS_SHOW_DEDUCTION_TYPE_ZCGJ = "zcgj";//资产管家
}
