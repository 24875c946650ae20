/*
 * Forwards a play click to the edit fragment through a JoinPoint entry keyed by the play handler's
 * method signature. The entry holds no target and the fragment as its only argument.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class LiveCutEditPlayClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditPlayClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // the join point is registered around the proxied play-click call and removed afterwards
        JoinPoint.put("com/prilanor/android/module/live_cut/ui/LiveCutEditFragment-access$onPlayClicked(Lcom/prilanor/android/module/live_cut/ui/LiveCutEditFragment;)V",
                null, new Object[]{this.fragment});
        // The proxy receives the entry fetched by the same key, so put must run before this call.
        // The same key string appears in all three calls, and changing one without the others
        // breaks the pairing.
        LiveCutEditFragment.proxyOnPlayClicked(this.fragment,
                JoinPoint.get("com/prilanor/android/module/live_cut/ui/LiveCutEditFragment-access$onPlayClicked(Lcom/prilanor/android/module/live_cut/ui/LiveCutEditFragment;)V"));
        JoinPoint.remove("com/prilanor/android/module/live_cut/ui/LiveCutEditFragment-access$onPlayClicked(Lcom/prilanor/android/module/live_cut/ui/LiveCutEditFragment;)V");
    }
}
