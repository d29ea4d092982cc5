/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * a plain answer of the server.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class ResultBean {

    private boolean issucc;
    private String code;
    private String msg;

    @Override
    public String toString() {
        return "ResultBean{issucc=" + issucc + ", code='" + code + "', msg='" + msg + "'}";
    }
}
