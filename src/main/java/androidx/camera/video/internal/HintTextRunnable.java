package androidx.camera.video.internal;

import com.prilanor.android.app.common.dialog.LoadingDialog;

/**
 * Written from its one caller, LoadingDialog.onDismiss (posted on the UI thread once the dialog is dismissed): sets the
 * dialog's hint text, there the empty one, so a dialog shown again starts without the last hint.
 */
public final class HintTextRunnable implements Runnable {
    private final LoadingDialog dialog;
    private final String hint;

    public HintTextRunnable(LoadingDialog dialog, String hint) {
        this.dialog = dialog;
        this.hint = hint;
    }

    @Override
    public void run() {
        if (dialog.hintView != null) {
            dialog.hintView.setText(hint);
        }
    }
}
