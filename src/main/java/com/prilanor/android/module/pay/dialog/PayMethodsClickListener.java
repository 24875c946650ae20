package com.prilanor.android.module.pay.dialog;

import android.view.View;

import com.prilanor.android.module.api.OrderResultCallback;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

/**
 * One listener class serves several PayMethodsDialog views; action selects the behaviour and is
 * fixed at construction.
 */
public final class PayMethodsClickListener implements View.OnClickListener {
    public final int action;
    public final PayMethodsDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: { // close: dismiss and report an unfinished order
                // Dismisses first, so the callback then runs after the dialog is already closed.
                dialog.complete(null);
                OrderResultCallback callback = dialog.callback;
                if (callback != null) {
                    // A false result with a null order means closed without paying, so receivers
                    // must accept a null order.
                    callback.onOrderResult(false, null);
                }
                return;
            }
            // Actions 1 and 2 behave the same way: both pass the clicked view to selectPayMethod.
            case 1:
                dialog.selectPayMethod(view);
                return;
            case 2:
                dialog.selectPayMethod(view);
                return;
            default: {
                // Runs the woven initView lambda through its aspect proxy
                JoinPoint.put("com/prilanor/android/module/pay/dialog/PayMethodsDialog-initView$lambda-5(Lcom/prilanor/android/module/pay/dialog/PayMethodsDialog;Landroid/view/View;)V",
                        null, new Object[]{dialog, view});
                // The arguments must be put under this key before the proxy reads them and removed
                // afterwards. A mismatched key or a reordered step would leave the proxy without
                // its arguments.
                PayMethodsDialog.bcu_proxy_79fc304d98a226fa52c8e332b4dbda4c(dialog,
                        JoinPoint.get("com/prilanor/android/module/pay/dialog/PayMethodsDialog-initView$lambda-5(Lcom/prilanor/android/module/pay/dialog/PayMethodsDialog;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/pay/dialog/PayMethodsDialog-initView$lambda-5(Lcom/prilanor/android/module/pay/dialog/PayMethodsDialog;Landroid/view/View;)V");
                return;
            }
        }
    }

    public PayMethodsClickListener(PayMethodsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }
}
