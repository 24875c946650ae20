/*
 * Forwards a click to the edit fragment's music-library handler through its proxy, with a join
 * point keyed by the handler's signature around the call. The put, the get and the remove must run
 * in that order on the same key, and the fragment is recorded as the only argument.
 */
package com.prilanor.android.module.live_cut.ui;

import android.view.View;

import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

public final class LiveCutEditMusicLibClickListener implements View.OnClickListener {
    public final LiveCutEditFragment fragment;

    public LiveCutEditMusicLibClickListener(LiveCutEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The woven aspect reads its join point by key while the proxied handler runs.
        JoinPoint.put("com/prilanor/android/module/live_cut/ui/LiveCutEditFragment-access$onMusicLibClicked(Lcom/prilanor/android/module/live_cut/ui/LiveCutEditFragment;)V",
                null, new Object[]{this.fragment});
        // The join point read here is the one just put, and it is passed to the proxy along with
        // the fragment.
        LiveCutEditFragment.proxyOnMusicLibClicked(this.fragment,
                JoinPoint.get("com/prilanor/android/module/live_cut/ui/LiveCutEditFragment-access$onMusicLibClicked(Lcom/prilanor/android/module/live_cut/ui/LiveCutEditFragment;)V"));
        // Removing the entry after the call stops the key from holding this fragment once the
        // click is handled.
        JoinPoint.remove("com/prilanor/android/module/live_cut/ui/LiveCutEditFragment-access$onMusicLibClicked(Lcom/prilanor/android/module/live_cut/ui/LiveCutEditFragment;)V");
    }
}
