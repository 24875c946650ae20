/*
 * Handles a failed rights check that was shown through a dialog. It first runs the base state
 * callback's failure handling. It then forwards to the live VIP center for this callback's live
 * id, using the checker's pay API and view component.
 */
package com.prilanor.android.module.live_cut.helper;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.module.api.PayAPI;
import com.prilanor.android.module.api.PayApiDefaults;

import org.jetbrains.annotations.NotNull;

import app.ui.progress.StateCallback;

public final class LiveRightsCheckCallback extends StateCallback {
    public final LiveRightsChecker checker;
    public final String liveId;

    @Override
    public void onFailure(@NotNull BaseDialog component) {
        super.onFailure(component);
        PayAPI payApi;
        PayAPI payAPI = (payApi = checker.getPayApi()) == null ? null : payApi;
        PayApiDefaults.forwardLiveVipCenter$default(payAPI, checker.getViewComponent(), liveId, false, null, 12, null);
    }

    public LiveRightsCheckCallback(LiveRightsChecker checker, String liveId) {
        this.checker = checker;
        this.liveId = liveId;
    }
}
