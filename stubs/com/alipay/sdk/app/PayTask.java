/*
 * Stand-in for the Alipay SDK (com.alipay.sdk, not served here). pay() answers unpaid: the result
 * string carries resultStatus 6001, the user's cancel. Only a test's own call to answerPaid(true)
 * makes it answer paid, resultStatus 9000. No payment is made either way.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    /**
     * Unused here; Alipay shows its pay page over it.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: whether pay() answers paid from now on. */
    public static void answerPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    /** Blocks like the real SDK would; call it off the main thread. */
    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={};result={}";
    }
}
