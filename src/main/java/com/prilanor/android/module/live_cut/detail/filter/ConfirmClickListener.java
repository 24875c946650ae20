/*
 * Click listener that runs the held LiveVideoTagDialog's confirm step through JoinPoint.
 */
package com.prilanor.android.module.live_cut.detail.filter;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class ConfirmClickListener implements View.OnClickListener {
    public final LiveVideoTagDialog dialog;

    @Override
    public final void onClick(View it) {
        LiveVideoTagDialog dialog = this.dialog;
        // Registers the dialog as the argument array under this key so the proxy call below can
        // fetch it.
        JoinPoint.put("com/prilanor/android/module/live_cut/detail/filter/LiveVideoTagDialog-access$confirmSelected(Lcom/prilanor/android/module/live_cut/detail/filter/LiveVideoTagDialog;)V",
                null, new Object[]{dialog});
        // Calls the dialog's static proxy with the dialog and the entry just stored under the same
        // key.
        LiveVideoTagDialog.bcu_proxy_812420b13c55d0fa43d2ce01fc4301e7(dialog,
                JoinPoint.get("com/prilanor/android/module/live_cut/detail/filter/LiveVideoTagDialog-access$confirmSelected(Lcom/prilanor/android/module/live_cut/detail/filter/LiveVideoTagDialog;)V"));
        // Drops the entry after the call returns, so it does not linger between clicks.
        JoinPoint.remove("com/prilanor/android/module/live_cut/detail/filter/LiveVideoTagDialog-access$confirmSelected(Lcom/prilanor/android/module/live_cut/detail/filter/LiveVideoTagDialog;)V");
    }

    public ConfirmClickListener(LiveVideoTagDialog liveVideoTagDialog) {
        this.dialog = liveVideoTagDialog;
    }
}
