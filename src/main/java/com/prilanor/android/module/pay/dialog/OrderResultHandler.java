/*
 * Routes one order result to one of three owners, fixed at construction. The constructor overload
 * chosen sets action to 0, 1 or 2 and stores the owner, and onOrderResult casts owner back to its
 * type according to that action. For a PayMethodsDialog, it acts only on a successful result that
 * carries an order: it shows a PaySuccessDialog, posts a finish-payment analytics event and
 * completes the dialog. The two activities receive the raw result, including failures.
 */
package com.prilanor.android.module.pay.dialog;

import com.prilanor.android.analysis.common.Analysis;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.api.AccountAPI;
import com.prilanor.android.module.api.OrderResultCallback;
import com.prilanor.android.module.entity.MOrder;
import com.prilanor.android.module.pay.increases.IncreasesPackageActivity;
import com.prilanor.android.module.pay.ui.VipCenterActivity;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class OrderResultHandler implements OrderResultCallback {
    /**
     * 0 for PayMethodsDialog, 1 for IncreasesPackageActivity, 2 for VipCenterActivity. It must
     * match owner's runtime type or the cast in onOrderResult throws.
     */
    public final int action;
    public final Object owner;
    @Override
    public final void onOrderResult(boolean success, MOrder order) {
        switch (action) {
            case 0: { // action=0 PayMethodsDialog
                final PayMethodsDialog payMethodsDialog = (PayMethodsDialog) owner;
                // A failed payment or a missing order leaves the dialog open and posts no event.
                if (!success || order == null) {
                    return;
                }
                ViewComponent component = payMethodsDialog.component;
                OrderResultCallback callback = payMethodsDialog.getCallback();
                PaySuccessDialog dialog1 = new PaySuccessDialog(component);
                dialog1.setCallback(callback);
                // The order reaches the success dialog under the key entity, alongside the methods
                // dialog's callback.
                component.showDialog(dialog1, MapsKt.mapOf(TuplesKt.to("entity", order)));
                AccountAPI accountAPI = payMethodsDialog.getAccountAPI();
                if(null == accountAPI) {
                    accountAPI = null;
                }
                Integer userNo = accountAPI.getUser().getUserNo();
                // amount uses integer division, so an order amount of 1999 is reported as 19.
                // userid carries the user number itself and userNo its string form.
                Analysis.postEvent("__finish_payment",
                        MapsKt.mapOf(TuplesKt.to("userid", userNo),
                        TuplesKt.to("userNo", String.valueOf(userNo)),
                        TuplesKt.to("orderid", order.getOrderNo()), TuplesKt.to("item", order.getGoodsName()),
                        TuplesKt.to("amount", Integer.valueOf(order.getAmount() / 100))));
                payMethodsDialog.complete(null);
                return;
            }
            case 1: { // action=1 IncreasesPackageActivity
                ((IncreasesPackageActivity) owner).onPaySuccess(success, order);
                return;
            }
            default: { // action=2 VipCenterActivity
                ((VipCenterActivity) owner).onOrderPaid(success, order);
                return;
            }
        }
    }
    public OrderResultHandler(PayMethodsDialog owner) {
        action = 0;
        this.owner = owner;
    }
    public OrderResultHandler(IncreasesPackageActivity owner) {
        action = 1;
        this.owner = owner;
    }
    public OrderResultHandler(VipCenterActivity owner) {
        action = 2;
        this.owner = owner;
    }
}
