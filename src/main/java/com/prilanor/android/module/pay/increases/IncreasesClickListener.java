/*
 * Routes clicks from several views of IncreasesPackageActivity through one listener class, picking
 * the behaviour from the action code fixed at construction. Action 0 finishes the activity. Action
 * 1 passes the activity and the clicked view to a generated proxy through JoinPoint. Action 2
 * opens IncreasePackageDetailActivity. Any other code shows the activity's mustKnowDialog.
 */
package com.prilanor.android.module.pay.increases;

import android.content.Intent;
import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class IncreasesClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0, 1 or 2 falls to the default branch.
     */
    public final int action;
    public final IncreasesPackageActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finishSelf(null);
                return;
            case 1:
                // Hand the click over to the aspect proxy generated for the activity's lambda.
                JoinPoint.put("com/prilanor/android/module/pay/increases/IncreasesPackageActivity-initView$lambda-12$lambda-7(Lcom/prilanor/android/module/pay/increases/IncreasesPackageActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                IncreasesPackageActivity.proxyInitViewLambda7(this.activity,
                        JoinPoint.get("com/prilanor/android/module/pay/increases/IncreasesPackageActivity-initView$lambda-12$lambda-7(Lcom/prilanor/android/module/pay/increases/IncreasesPackageActivity;Landroid/view/View;)V"));
                // Keep put, get and remove in this order with the identical key, because the proxy
                // reads the entry that put stored just before.
                JoinPoint.remove("com/prilanor/android/module/pay/increases/IncreasesPackageActivity-initView$lambda-12$lambda-7(Lcom/prilanor/android/module/pay/increases/IncreasesPackageActivity;Landroid/view/View;)V");
                return;
            case 2:
                IncreasesPackageActivity activity = this.activity;
                activity.dispatchActivity(new Intent(activity, IncreasePackageDetailActivity.class), null);
                return;
            default:
                // Reached for action 3 and any unlisted code; the singleton INSTANCE is passed to
                // showDialog.
                this.activity.mustKnowDialog.getValue().showDialog(IncreasesPackageActivity$initView$1$7$1.INSTANCE);
                return;
        }
    }

    public IncreasesClickListener(IncreasesPackageActivity increasesPackageActivity, int action) {
        this.action = action;
        this.activity = increasesPackageActivity;
    }
}
