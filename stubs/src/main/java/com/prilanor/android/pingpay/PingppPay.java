package com.prilanor.android.pingpay;

import android.app.Activity;

import payment.PayCallback;
import payment.PayProvider;

/**
 * Stand-in of the Ping++ payment provider (a billing service: its SDK and the WeChat/Alipay apps
 * can't be had). It pays nothing: every purchase is answered as cancelled by the user (error -1),
 * so the order stays unpaid. Only a test's own call of {@link #answerNextAsPaid()} makes it answer
 * the next purchase as paid (the order is paid only if the backend was told so too).
 */
public final class PingppPay implements PayProvider {
    private static volatile boolean nextPaid;

    public static void answerNextAsPaid() {
        nextPaid = true;
    }

    @Override
    public void purchase(Activity activity, String charge, boolean sandbox, PayCallback callback) {
        if (nextPaid) {
            nextPaid = false;
            callback.onSuccess("pingpp", null);
        } else {
            callback.onError(-1, "cancel");
        }
    }
}
