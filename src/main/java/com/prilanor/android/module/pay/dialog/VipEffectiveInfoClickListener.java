/*
 * Handles clicks for a VipEffectiveInfoDialog. Action 0 completes the dialog with a null result,
 * and any other action opens IncreasePackageDetailActivity through the dialog's component without
 * completing the dialog.
 */
package com.prilanor.android.module.pay.dialog;

import android.content.Intent;
import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.pay.increases.IncreasePackageDetailActivity;

public final class VipEffectiveInfoClickListener implements View.OnClickListener {
    public final int action;
    public final com.prilanor.android.module.pay.dialog.VipEffectiveInfoDialog dialog;
    @Override
    public final void onClick(View it) {
        switch (action) {
            case 0: {
                dialog.complete(null);
                return;
            }

            default: {
                ViewComponent component = dialog.component;
                // The intent uses the component's activity as its context and is dispatched
                // through the component with null as the second argument.
                Intent intent = new Intent(component.getTheActivity(), IncreasePackageDetailActivity.class);
                component.dispatchActivity(intent, null);
                return;
            }
        }
    }
    public VipEffectiveInfoClickListener(VipEffectiveInfoDialog paramVipEffectiveInfoDialog, int paramAction) {
        action = paramAction;
        dialog = paramVipEffectiveInfoDialog;
    }
}
