/*
 * Turns an activity result carrying a pay_result extra into a PayCallback outcome, then tears down
 * the host screen. The request code and extras are mapped to a success or a numbered error on
 * callback, after which the inherited activity is finished and the inherited fragment removed.
 * callback must therefore be set before a result is dispatched.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pingplusplus.android.PingppLog;

import app.lifecycle.LifecycleDelegate;
import app.imagetool.DebugFlags;
import payment.PayCallback;
import text.TextBuilder;

import java.lang.ref.WeakReference;

public final class PaymentResultActivity extends LifecycleDelegate {

    static {
        // Runs once at class load, so Ping++ logging follows the debug flag's value at that
        // moment.
        PingppLog.DEBUG = DebugFlags.enabled;
    }

    public PayCallback callback;
    public WeakReference<FragmentActivity> activityRef;

    @Override
    public void dispatchActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {
        logger.debug(TextBuilder.concat("onActivityResult--->", requestCode, ", ", resultCode));

        // Only request code 80 carries a payment result; any other code reports -5 with an empty
        // message.
        if (requestCode == 80) {
            // A non-OK result, or missing data or extras, reports -3 with the message unknown, the
            // same code as an explicit fail.
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                String pay_result = data.getExtras().getString("pay_result");
                String error_msg = data.getExtras().getString("error_msg");
                String extra_msg = data.getExtras().getString("extra_msg");
                // Success passes extra_msg, or an empty string when absent; cancel gives -4,
                // invalid -2, fail -3, and anything else, including a null pay_result, -5, each
                // joining error_msg and extra_msg with a semicolon.
                if ("success".equals(pay_result)) {
                    callback.onSuccess(extra_msg != null ? extra_msg : "", null);
                } else if ("cancel".equals(pay_result)) {
                    callback.onError(-4, error_msg + "; " + extra_msg);//user canceled
                } else if ("invalid".equals(pay_result)) {
                    callback.onError(-2, error_msg + "; " + extra_msg);
                } else if ("fail".equals(pay_result)) {
                    callback.onError(-3, error_msg + "; " + extra_msg);
                } else {
                    callback.onError(-5, error_msg + "; " + extra_msg);//unknown
                }
            } else {
                callback.onError(-3, "unknown");//pay fail
            }
        } else {
            callback.onError(-5, "");
        }

        logger.debug("unbind");
        // Cleanup follows every branch, so the callback is invoked once before the host is
        // finished and its reference cleared.
        Activity activity = PaymentResultActivity.this.activity;
        if (activity != null) {
            activity.finish();
            PaymentResultActivity.this.activity = null;
        }
        Fragment fragment = PaymentResultActivity.this.fragment;
        if (fragment != null) {
            // Removal needs an attached host; commitNowAllowingStateLoss applies it immediately
            // even after state is saved, and the field is cleared either way.
            if (!fragment.isDetached() && fragment.getActivity() != null) {
                fragment.getActivity()
                    .getSupportFragmentManager()
                    .beginTransaction()
                    .remove(fragment)
                    .commitNowAllowingStateLoss();
            }
            PaymentResultActivity.this.fragment = null;
        }
    }
}
