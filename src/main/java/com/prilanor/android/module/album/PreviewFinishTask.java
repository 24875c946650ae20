/*
 * Runnable that closes the preview screen when run, passing Boolean.TRUE to finishSelf for type 0
 * and null for any other type, so the caller fixes the outcome when it builds the task.
 */
package com.prilanor.android.module.album;

public final class PreviewFinishTask implements Runnable {
    // 0 finishes the preview with a TRUE result, anything else finishes it without one
    public final int type;
    public final AlbumPreviewActivity activity;

    public PreviewFinishTask(AlbumPreviewActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
            {
                this.activity.finishSelf(Boolean.TRUE);
                return;
            }
            default:
            {
                this.activity.finishSelf(null);
                return;
            }
        }
    }
}
