/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * data it saved, read back from SpUtils.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;

public class DataSaveUtils {

    private static final DataSaveUtils sInstance = new DataSaveUtils();

    public static DataSaveUtils getInstance() {
        return sInstance;
    }

    /** The UpdateBean saved as JSON under "update_bean", or an empty one. */
    public UpdateBean getUpdate() {
        String json = SpUtils.getInstance().getString("update_bean", "");
        UpdateBean bean = json.isEmpty() ? null : new Gson().fromJson(json, UpdateBean.class);
        return bean == null ? new UpdateBean() : bean;
    }
}
