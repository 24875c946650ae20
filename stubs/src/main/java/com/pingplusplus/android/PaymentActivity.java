package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in of the Ping++ SDK's payment page (a billing service: the SDK and the WeChat/Alipay apps
 * can't be had). It pays nothing: it closes at once with the result the SDK gives when the user
 * cancels ("pay_result" cancel), so the order stays unpaid. Only a test's own call of
 * {@link #answerNextAsPaid()} makes the next page answer "success" (the order is paid only if the
 * backend was told so too).
 */
public class PaymentActivity extends Activity {
    private static volatile boolean nextPaid;

    public static void answerNextAsPaid() {
        nextPaid = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean paid = nextPaid;
        nextPaid = false;
        setResult(RESULT_OK, new Intent()
                .putExtra("pay_result", paid ? "success" : "cancel")
                .putExtra("error_msg", paid ? "" : "user_cancelled")
                .putExtra("extra_msg", ""));
        finish();
    }
}
