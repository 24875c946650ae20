package payment;

import android.app.Activity;

/** Stand-in of the payment library's provider type (the pay SDKs are not served): pays one charge and tells the callback. */
public interface PayProvider {
    void purchase(Activity activity, String charge, boolean sandbox, PayCallback callback);
}
