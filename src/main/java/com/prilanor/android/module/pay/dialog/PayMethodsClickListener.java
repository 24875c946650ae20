/*
 * One listener class serves several views of a PayMethodsDialog, with action choosing the
 * behaviour for each view. Action 0 completes the dialog and reports a failed, order-less result.
 * Actions 1 and 2 both pass the clicked view to selectPayMethod, and any other value calls onPay.
 */
package com.prilanor.android.module.pay.dialog;

import android.view.View;

import com.prilanor.android.module.api.OrderResultCallback;

public final class PayMethodsClickListener implements View.OnClickListener {
    public final int action;
    public final PayMethodsDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: { // close: dismiss and report an unfinished order
                // The dialog is completed first and then notified. A null callback only skips the
                // notification.
                dialog.complete(null);
                OrderResultCallback callback = dialog.getCallback();
                if (callback != null) {
                    callback.onOrderResult(false, null);
                }
                return;
            }
            case 1:
                dialog.selectPayMethod(view);
                return;
            case 2:
                dialog.selectPayMethod(view);
                return;
            default: {
                // The pay button: the dialog's onPay (the woven lambda ran it through an aspect proxy)
                dialog.onPay();
                return;
            }
        }
    }

    public PayMethodsClickListener(PayMethodsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
