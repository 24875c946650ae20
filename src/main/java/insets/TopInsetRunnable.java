package insets;

import android.view.View;

import app.util.DeviceUtils;

/**
 * Posted on a page's origin container: gives it a top padding of the status bar's height, or
 * leaves it at zero when the page lays out under the status bar.
 */
public final class TopInsetRunnable implements Runnable {
    public final View view;
    public final boolean applyInset;

    public TopInsetRunnable(View view, boolean applyInset) {
        this.view = view;
        this.applyInset = applyInset;
    }

    @Override
    public void run() {
        int top = applyInset ? DeviceUtils.getStatusBarHeight(view.getContext()) : 0;
        view.setPadding(view.getPaddingLeft(), top, view.getPaddingRight(), view.getPaddingBottom());
    }
}
