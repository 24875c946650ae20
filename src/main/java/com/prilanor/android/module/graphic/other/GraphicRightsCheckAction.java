/*
 * Failure callback for a rights check dialog. After the base StateCallback failure handling, it
 * opens the figure 2D contact link from the current config through the checker's view component.
 */
package com.prilanor.android.module.graphic.other;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.common.extension.component.ViewComponentExtensionsKtKt;

import app.ui.progress.StateCallback;

import org.jetbrains.annotations.NotNull;

public final class GraphicRightsCheckAction extends StateCallback {
    public final GraphicRightsChecker checker;

    public GraphicRightsCheckAction(GraphicRightsChecker graphicRightsChecker) {
        this.checker = graphicRightsChecker;
    }

    @Override // app.ui.progress.StateCallback
    public void onFailure(@NotNull BaseDialog dialog) {
        super.onFailure(dialog);
        // The link is read from configApi when the failure happens, not at construction, so the
        // config in effect at that moment is used.
        ViewComponentExtensionsKtKt.forwardToUri(this.checker.viewComponent, this.checker.configApi.getConfig().getFigure2dContactLink());
    }
}
