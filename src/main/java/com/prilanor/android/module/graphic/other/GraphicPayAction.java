/*
 * Failure callback for a progress dialog that sends the user to the VIP purchase center for one
 * goods item. It takes the pay API and the view component from the shared GraphicRightsChecker.
 */
package com.prilanor.android.module.graphic.other;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.module.api.PayAPI;
import com.prilanor.android.module.api.PayApiKtxKt;

import app.ui.progress.StateCallback;

import org.jetbrains.annotations.NotNull;

public final class GraphicPayAction extends StateCallback {
    public final GraphicRightsChecker checker;
    public final String goodsId;
    public final String goodsName;

    /**
     * goodsName may be null, in which case an empty string is forwarded in its place.
     */
    public GraphicPayAction(GraphicRightsChecker checker, String goodsId, String goodsName) {
        this.checker = checker;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
    }

    @Override // app.ui.progress.StateCallback
    public void onFailure(@NotNull BaseDialog dialog) {
        // The dialog is dismissed before the user is forwarded to the VIP center.
        dialog.dismiss();
        PayAPI payAPI = this.checker.payApi;
        if (payAPI == null) {
            payAPI = null;
        }
        // Upgrade goods are shown (the helper's default).
        PayApiKtxKt.forwardVipCenterDefaults(payAPI, this.checker.viewComponent, this.goodsId, this.goodsName == null ? "" : this.goodsName, true);
    }
}
