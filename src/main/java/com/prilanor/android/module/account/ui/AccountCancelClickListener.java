/*
 * Routes clicks on the account-cancel screen to one of two handlers on AccountCancelActivity,
 * selected by an index fixed at construction. Each branch stores a join point under a key naming
 * the handler and its signature, with the activity and the clicked view as its arguments. It hands
 * the stored join point to the matching static proxy method, then deletes the entry. The handler
 * numbers start at 2: index 0 runs lambda-2 and every other index runs lambda-3.
 */
package com.prilanor.android.module.account.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class AccountCancelClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched explicitly; 1, 7 or -1 all take the default branch.
     */
    public final int index;

    public final AccountCancelActivity activity;

    public AccountCancelClickListener(AccountCancelActivity accountCancelActivity, int index) {
        this.index = index;
        this.activity = accountCancelActivity;
    }

    @Override
    public final void onClick(View view) {
        // Each handler is run through its aspect proxy with a join point registered for the call.
        switch (this.index) {
            case 0: {
                // The same key string must be used in put, get and remove for the proxy to see
                // this join point.
                JoinPoint.put("com/prilanor/android/module/account/ui/AccountCancelActivity-initEvent$lambda-2(Lcom/prilanor/android/module/account/ui/AccountCancelActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                AccountCancelActivity.proxyInitEventLambda2(this.activity,
                        JoinPoint.get("com/prilanor/android/module/account/ui/AccountCancelActivity-initEvent$lambda-2(Lcom/prilanor/android/module/account/ui/AccountCancelActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/account/ui/AccountCancelActivity-initEvent$lambda-2(Lcom/prilanor/android/module/account/ui/AccountCancelActivity;Landroid/view/View;)V");
                break;
            }
            default: {
                JoinPoint.put("com/prilanor/android/module/account/ui/AccountCancelActivity-initEvent$lambda-3(Lcom/prilanor/android/module/account/ui/AccountCancelActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                AccountCancelActivity.proxyInitEventLambda3(this.activity,
                        JoinPoint.get("com/prilanor/android/module/account/ui/AccountCancelActivity-initEvent$lambda-3(Lcom/prilanor/android/module/account/ui/AccountCancelActivity;Landroid/view/View;)V"));
                // This line is skipped if the proxy throws, so the entry then stays registered.
                JoinPoint.remove("com/prilanor/android/module/account/ui/AccountCancelActivity-initEvent$lambda-3(Lcom/prilanor/android/module/account/ui/AccountCancelActivity;Landroid/view/View;)V");
                break;
            }
        }
    }
}
