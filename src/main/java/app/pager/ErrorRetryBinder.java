/*
 * Attaches a RenderTaskClickListener built from the error handler, the render task and the given
 * version to the retry text view; setOnClickListener replaces any listener the view had.
 */
package app.pager;

import com.prilanor.android.module.graphic.model.RenderTask;
import com.prilanor.android.module.graphic.ui.dialog.RenderTaskClickListener;
import com.prilanor.android.module.graphic.ui.dialog.VideoCompositeErrorHandler;
import com.noober.background.view.BLTextView;

public final class ErrorRetryBinder {
    public static void bindRetryClick(VideoCompositeErrorHandler host, RenderTask rTask, int version, BLTextView tvRetry) {
        tvRetry.setOnClickListener(new RenderTaskClickListener(host, rTask, version));
    }
}
