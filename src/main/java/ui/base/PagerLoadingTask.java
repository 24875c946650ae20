/*
 * Same flow as the activity variant, but for a pager module. run() reads the module's
 * loadingDialog at execution time, applies the text through a HintTextRunnable, sets cancelability
 * from the mode and shows the dialog.
 */
package ui.base;

import androidx.camera.video.internal.HintTextRunnable;

import com.prilanor.android.common.base.LocalLoadingDialog;
import com.prilanor.android.common.base.mvp.LocalMVPPagerModuleBase;

/**
 * Shows the pager module's loading dialog with the given text; mode 0 lets the user cancel it.
 */
public final class PagerLoadingTask implements Runnable {
    public final int mode;
    public final String text;
    public final LocalMVPPagerModuleBase pagerModule;

    public PagerLoadingTask(LocalMVPPagerModuleBase pagerModule, String text, int mode) {
        this.mode = mode;
        this.pagerModule = pagerModule;
        this.text = text;
    }

    @Override
    public final void run() {
        // Only mode 0 gives a cancelable dialog; every other value, negatives included, falls to
        // the default branch and cannot be cancelled. Outside touches never dismiss it.
        switch (this.mode) {
            case 0: {
                LocalMVPPagerModuleBase pagerModule = this.pagerModule;
                String text = this.text;
                LocalLoadingDialog dialog = pagerModule.loadingDialog;
                // The text is handed to the dialog wrapped in a runnable bound to that dialog, not
                // passed as a plain string.
                dialog.text(new HintTextRunnable(dialog, text));
                dialog.cancelable(true);
                dialog.cancelableTouchOutside(false);
                dialog.show();
                break;
            }
            default: {
                LocalMVPPagerModuleBase pagerModule = this.pagerModule;
                String text = this.text;
                LocalLoadingDialog dialog = pagerModule.loadingDialog;
                dialog.text(new HintTextRunnable(dialog, text));
                dialog.cancelable(false);
                dialog.cancelableTouchOutside(false);
                dialog.show();
            }
        }
    }
}
