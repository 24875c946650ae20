package com.prilanor.android.module.graphic.ip;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
    public final IPEditorActivity activity;

    @Override
    public final void onClick(View it) {
        // Back goes through the same close path as cancel.
        IPEditorActivity.close(this.activity);
    }

    public BackClickListener(IPEditorActivity activity) {
        super();
        this.activity = activity;
    }
}
