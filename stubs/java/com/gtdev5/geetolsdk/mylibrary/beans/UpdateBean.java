/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * the app's update settings, as the server's JSON.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

public class UpdateBean {

    private String share_url;

    public String getShare_url() {
        return share_url;
    }
}
