/*
 * Dispatches clicks from a VipGoodsDialog by action. Action 0 completes the dialog and reports a
 * failed result, 1 shows a tips dialog with fixed title, message and button text, 2 calls payVip,
 * and 3 or higher opens an agreement link. Both link branches read the config from
 * VipPrivilegeBuilder.configApi at click time, so a config change takes effect on the next click
 * without rebuilding the listener.
 */
package com.prilanor.android.module.pay.dialog;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.common.dialog.CommonTipsDialog;
import com.prilanor.android.common.extension.component.ViewComponentExtensionsKtKt;
import com.prilanor.android.module.api.OrderResultCallback;
import vip.privilege.VipPrivilegeBuilder;

public final class VipGoodsClickListener implements View.OnClickListener {
    public final int action;
    public final com.prilanor.android.module.pay.dialog.VipGoodsDialog dialog;
    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: { // close: dismiss and report an unfinished order
                dialog.complete(null);
                // The failed result goes to the callback returned by getPendingDialog. When that
                // is null, the close is silent.
                OrderResultCallback callback = dialog.getPendingDialog();
                if (callback != null) {
                    callback.onOrderResult(false, null);
                }
                return;
            }
        
            case 1: { // upgrade explanation
                ViewComponent component = dialog.component;
                // A new CommonTipsDialog is created on each click and shown directly, not through
                // the component's showDialog.
                CommonTipsDialog tipsDialog = new CommonTipsDialog(component);
                tipsDialog.setTitle("\u5347\u7ea7\u8bf4\u660e");
                tipsDialog.setMessage("\u60a8\u53ef\u5c06\u5269\u4f59\u4f1a\u5458\u7684\u5236\u4f5c\u6b21\u6570\u6298\u62b5\u4e3a\u4e00\u5b9a\u4ef7\u683c\u7528\u4ee5\u5347\u7ea7\u9ad8\u7ea7\u4f1a\u5458");
                tipsDialog.setButtonText("\u77e5\u9053\u4e86");
                tipsDialog.show();
                return;
            }

            case 2: { // runs the woven initView lambda through its aspect proxy
                dialog.payVip();
                return;
            }

            case 3: { // user agreement
                ViewComponentExtensionsKtKt.forwardToUri(dialog.component,
                        VipPrivilegeBuilder.configApi.getConfig().getUserAgreement());
                return;
            }

            // Any action above 3 lands here, so the privacy link is the fallback branch.
            default: { // privacy agreement
                ViewComponentExtensionsKtKt.forwardToUri(dialog.component,
                        VipPrivilegeBuilder.configApi.getConfig().getPrivacyAgreement());
                return;
            }
        }
    }
    public VipGoodsClickListener(VipGoodsDialog paramVipGoodsDialog, int paramAction) {
        action = paramAction;
        dialog = paramVipGoodsDialog;
    }
}
