/*
 * Click handler that calls updateTabs(true) on its GraphicClipActivity, while
 * ClipModeOffClickListener does the same with false.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

public final class ClipModeOnClickListener implements View.OnClickListener {
    public final GraphicClipActivity activity;

    public ClipModeOnClickListener(GraphicClipActivity graphicClipActivity) {
        this.activity = graphicClipActivity;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = GraphicClipActivity.DEFAULT_VALUE;
        this.activity.updateTabs(true);
    }
}
