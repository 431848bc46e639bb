package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay payment SDK (a billing service, not to be had here). It never takes
 * money: pay() answers that the payment was not made (resultStatus 6001, cancelled). Only a
 * test's own call to answerPaidForTest(true) makes it answer paid (9000).
 */
public class PayTask {

    private static volatile boolean answerPaid;

    /**
     * The activity is ignored here, whereas the Alipay SDK uses it to open its payment screens.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={payment not made};result={}";
    }
}
