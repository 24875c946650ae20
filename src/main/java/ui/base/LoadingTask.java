/*
 * Runnable that configures and shows an activity's loading dialog. The constructor captures the
 * activity, message and mode. run() reads the dialog from the activity only when it executes, so
 * the activity's loadingDialog must be set by then.
 */
package ui.base;

import com.prilanor.android.common.base.LocalLoadingDialog;
import com.prilanor.android.common.base.mvp.LocalMVPActivityBase;

/**
 * Shows the activity's loading dialog with the given text; mode 0 lets the user cancel it.
 */
public final class LoadingTask implements Runnable {
    public final int mode;
    public final String text;
    public final LocalMVPActivityBase activity;

    public LoadingTask(LocalMVPActivityBase activity, String text, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Mode 0 makes the dialog cancelable by back press; any other value, negatives included,
        // is non-cancelable. Both branches block dismissal by an outside touch.
        switch (this.mode) {
            case 0: {
                LocalMVPActivityBase activity = this.activity;
                String text = this.text;
                LocalLoadingDialog dialog = activity.loadingDialog;
                // The message update is posted through postUI rather than set inline, so it can
                // land after show() below.
                dialog.postUI(() -> dialog.setMessage(text));
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            }
            default: {
                LocalMVPActivityBase activity = this.activity;
                String text = this.text;
                LocalLoadingDialog dialog = activity.loadingDialog;
                dialog.postUI(() -> dialog.setMessage(text));
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        }
    }
}
