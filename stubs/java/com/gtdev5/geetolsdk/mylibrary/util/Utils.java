/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * small helpers.
 */
package com.gtdev5.geetolsdk.mylibrary.util;

public class Utils {

    /** True for null, "" or only whitespace. */
    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
