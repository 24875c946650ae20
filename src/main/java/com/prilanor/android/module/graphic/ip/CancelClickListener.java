package com.prilanor.android.module.graphic.ip;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final IPEditorActivity activity;

    @Override
    public final void onClick(View it) {
        // The cover hint and the cover icon pick the cover image.
        IPEditorActivity.proxyPickImage(this.activity, null);
    }

    public CancelClickListener(IPEditorActivity activity) {
        super();
        this.activity = activity;
    }
}
