/*
 * Click handler that calls updateTabs(false) on its GraphicClipActivity, while
 * ClipModeOnClickListener does the same with true.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

public final class ClipModeOffClickListener implements View.OnClickListener {
    public final GraphicClipActivity activity;

    public ClipModeOffClickListener(GraphicClipActivity graphicClipActivity) {
        this.activity = graphicClipActivity;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = GraphicClipActivity.DEFAULT_VALUE;
        this.activity.updateTabs(false);
    }
}
