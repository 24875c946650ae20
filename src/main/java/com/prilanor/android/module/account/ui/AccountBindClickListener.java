/*
 * Routes clicks on the account-binding screen to one of two handlers on AccountBindActivity,
 * chosen by the index fixed at construction. Around each call it registers a join point under a
 * string key that names the handler and its signature, with the activity and the clicked view as
 * arguments. It then passes the stored join point to the matching static proxy method and removes
 * the entry afterwards. The key in put, get and remove must match exactly, or the proxy would not
 * receive the join point just stored.
 */
package com.prilanor.android.module.account.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class AccountBindClickListener implements View.OnClickListener {
    /**
     * Selects the handler: 0 runs the lambda-0 proxy, and any other value, including negatives,
     * runs the lambda-1 proxy.
     */
    public final int index;

    public final AccountBindActivity activity;

    public AccountBindClickListener(AccountBindActivity accountBindActivity, int index) {
        this.index = index;
        this.activity = accountBindActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each handler is run through its aspect proxy with a join point registered for the call.
        switch (this.index) {
            // The arguments array lists the activity first and the view second, matching the
            // parameter order written in the key.
            case 0: {
                JoinPoint.put("com/prilanor/android/module/account/ui/AccountBindActivity-initEvent$lambda-0(Lcom/prilanor/android/module/account/ui/AccountBindActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                AccountBindActivity.proxyInitEventLambda0(this.activity,
                        JoinPoint.get("com/prilanor/android/module/account/ui/AccountBindActivity-initEvent$lambda-0(Lcom/prilanor/android/module/account/ui/AccountBindActivity;Landroid/view/View;)V"));
                // This removal runs only when the proxy returns normally; a thrown exception
                // leaves the entry registered.
                JoinPoint.remove("com/prilanor/android/module/account/ui/AccountBindActivity-initEvent$lambda-0(Lcom/prilanor/android/module/account/ui/AccountBindActivity;Landroid/view/View;)V");
                break;
            }
            default: {
                JoinPoint.put("com/prilanor/android/module/account/ui/AccountBindActivity-initEvent$lambda-1(Lcom/prilanor/android/module/account/ui/AccountBindActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                AccountBindActivity.proxyInitEventLambda1(this.activity,
                        JoinPoint.get("com/prilanor/android/module/account/ui/AccountBindActivity-initEvent$lambda-1(Lcom/prilanor/android/module/account/ui/AccountBindActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/account/ui/AccountBindActivity-initEvent$lambda-1(Lcom/prilanor/android/module/account/ui/AccountBindActivity;Landroid/view/View;)V");
                break;
            }
        }
    }
}
