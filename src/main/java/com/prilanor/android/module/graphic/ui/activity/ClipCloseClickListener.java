/*
 * Click handler that closes the GraphicClipActivity it holds by calling finishSelf with a null
 * argument on every click.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

public final class ClipCloseClickListener implements View.OnClickListener {
    public final GraphicClipActivity activity;

    public ClipCloseClickListener(GraphicClipActivity graphicClipActivity) {
        this.activity = graphicClipActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishSelf(null);
    }
}
