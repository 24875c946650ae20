/*
 * Click handler for DocumentPreviewActivity whose action is fixed by the mode passed at
 * construction. Mode 0 closes the activity through finishSelf(null), and any other mode toggles
 * the binding's exoPlayer between paused and playing.
 */
package com.prilanor.android.module.graphic.ui.activity;

import android.view.View;

public final class DocumentPreviewClickListener implements View.OnClickListener {
    public final DocumentPreviewActivity activity;
    public final int mode;

    public DocumentPreviewClickListener(DocumentPreviewActivity documentPreviewActivity, int mode) {
        this.mode = mode;
        this.activity = documentPreviewActivity;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        DocumentPreviewActivity documentPreviewActivity = this.activity;
        switch (mode) {
            default: {
                int initialValue = DocumentPreviewActivity.INITIAL_VALUE;
                // While playing, the activity's own pausePlayer is used and the handler returns.
                // Otherwise play is called on the player directly.
                if (documentPreviewActivity.getBinding().exoPlayer.isPlaying()) {
                    documentPreviewActivity.pausePlayer();
                    return;
                }
                if (documentPreviewActivity.getBinding().exoPlayer.isPlaying()) return;
                documentPreviewActivity.getBinding().exoPlayer.play();
                return;
            }
            case 0: {
                int initialValue = DocumentPreviewActivity.INITIAL_VALUE;
                documentPreviewActivity.finishSelf(null);
            }
        }
    }
}
