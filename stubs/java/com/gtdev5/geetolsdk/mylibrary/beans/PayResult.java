/*
 * Stand-in for the geetolsdk library (com.gtdev5.geetolsdk.mylibrary), which no registry serves:
 * the result map of a payment.
 */
package com.gtdev5.geetolsdk.mylibrary.beans;

import java.util.Map;

public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
