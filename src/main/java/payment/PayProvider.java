package payment;

import androidx.fragment.app.FragmentActivity;

/** A payment provider: pays the charge an order gives and tells the callback. */
public interface PayProvider {
    void purchase(FragmentActivity activity, String charge, boolean isContainsAliPay, PayCallback callback);
}
