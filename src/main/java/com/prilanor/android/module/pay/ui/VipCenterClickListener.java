/*
 * Dispatches clicks on VipCenterActivity views by the action code fixed at construction. Codes 0,
 * 4, 5 and 7 hand the activity and clicked view to proxy methods through JoinPoint. Code 1 opens
 * the pay agreement address from configApi, code 2 calls initViewLambda6 directly, code 3 shows
 * the VIP instruction dialog and code 6 opens IncreasesPackageActivity. Any other code, including
 * the 8 that VipCenterObserver uses for retry, hides the state view and reloads the data.
 */
package com.prilanor.android.module.pay.ui;

import android.content.Intent;
import android.view.View;

import com.prilanor.android.common.extension.component.ViewComponentExtensionsKt;
import com.prilanor.android.module.pay.increases.IncreasesPackageActivity;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class VipCenterClickListener implements View.OnClickListener {
    /**
     * Selects the onClick branch; codes above 7 and negative codes all reach the default reload.
     */
    public final int action;
    public final VipCenterActivity activity;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Hand the click over to the aspect proxy generated for the activity's lambda.
                JoinPoint.put("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-5(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                // Each proxy call reads the entry that the put above stored under the exact same
                // key, and remove then clears it, so each click stores fresh arguments.
                VipCenterActivity.proxyInitViewLambda5(this.activity,
                        JoinPoint.get("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-5(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-5(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V");
                return;
            case 1:
                // The agreement address is read from the config at click time.
                ViewComponentExtensionsKt.forwardToUri(this.activity, this.activity.configApi.getConfig().getUserPayAgreement());
                return;
            case 2:
                VipCenterActivity.initViewLambda6(this.activity, view);
                return;
            case 3:
                this.activity.vipInstructionDialog.getValue().showDialog();
                return;
            case 4:
                JoinPoint.put("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-9(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                VipCenterActivity.proxyInitViewLambda9(this.activity,
                        JoinPoint.get("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-9(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-9(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V");
                return;
            case 5:
                // Shares the proxy used by action 4.
                JoinPoint.put("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-10(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                // The arguments are stored and cleared under the lambda-10 key, not the lambda-9
                // key that action 4 uses, so the two clicks differ only in the key passed.
                VipCenterActivity.proxyInitViewLambda9(this.activity,
                        JoinPoint.get("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-10(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-10(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V");
                return;
            case 6:
                VipCenterActivity activity = this.activity;
                activity.dispatchActivity(new Intent(activity, IncreasesPackageActivity.class), null);
                return;
            case 7:
                JoinPoint.put("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-12(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V",
                        null, new Object[]{this.activity, view});
                VipCenterActivity.proxyInitViewLambda12(this.activity,
                        JoinPoint.get("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-12(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V"));
                JoinPoint.remove("com/prilanor/android/module/pay/ui/VipCenterActivity-initView$lambda-12(Lcom/prilanor/android/module/pay/ui/VipCenterActivity;Landroid/view/View;)V");
                return;
            default:
                // 8 is View.GONE, and the state view is hidden before loadData starts the reload.
                this.activity.getBinding().stateView.setVisibility(8);
                this.activity.loadData();
                return;
        }
    }

    public VipCenterClickListener(VipCenterActivity vipCenterActivity, int action) {
        this.action = action;
        this.activity = vipCenterActivity;
    }
}
