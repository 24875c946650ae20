package com.prilanor.android.module.graphic.ip;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final IPEditorActivity activity;

    @Override
    public final void onClick(View it) {
        // Cancel closes the editor the same way back does.
        IPEditorActivity.close(this.activity);
    }

    public CancelClickListener(IPEditorActivity activity) {
        super();
        this.activity = activity;
    }
}
