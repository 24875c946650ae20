/*
 * A StateCallback for a VideoCompositeHandler. On failure it opens the figure2d contact link from
 * the handler's config through forwardToUri on the handler's component.
 */
package com.prilanor.android.module.graphic.ui.edit;

import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.common.extension.component.ViewComponentExtensionsKt;

import app.ui.progress.StateCallback;

import org.jetbrains.annotations.NotNull;

public final class ContactLinkCallback extends StateCallback {

    public final VideoCompositeHandler handler;

    public ContactLinkCallback(VideoCompositeHandler videoCompositeHandler) {
        this.handler = videoCompositeHandler;
    }

    @Override
    public void onFailure(@NotNull BaseDialog baseDialog) {
        // The superclass's onFailure runs before the link is opened. onSuccess is inherited
        // unchanged.
        super.onFailure(baseDialog);
        VideoCompositeHandler videoCompositeHandler = this.handler;
        ViewComponentExtensionsKt.forwardToUri(videoCompositeHandler.component, videoCompositeHandler.configApi.getConfig().getFigure2dContactLink());
    }
}
