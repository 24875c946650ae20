/*
 * Centered progress dialog with a circular ProgressView, an optional hint and a cancel view. The
 * constructor fixes size, dim, animation and layout before the view exists. onViewCreated binds
 * the views and the cancel click. onDismiss empties the hint and sets progress back to 0, so a
 * reused instance starts from zero with no hint.
 */
package com.prilanor.android.app.common.dialog;

import android.view.Gravity;
import android.view.View;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.app.core.BaseDialog;
import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.common.ViewUtils;

public class DefaultProgressDialog extends BaseDialog {

    public ProgressView progressView;

    public TextView hintView;

    public TextView cancelView;

    private DefaultProgressDialog(@NonNull ViewComponent component) {
        super(component);
        setGravity(Gravity.CENTER);
        // Width is 120dp converted to pixels for this context, and height follows the content.
        setSize(ViewUtils.dpToPx(getContext(), 120f), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Back press and outside touches are both disabled; the cancel view calling cancel() is
        // the shown way to end it from the UI.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setDimAmount(0.5f);
        setAnimation(R.style.FadeAnim);
        options.contentLayoutRes = R.layout.app_dialog_default_progress;
    }

    public static DefaultProgressDialog create(@NonNull ViewComponent component) {
        return new DefaultProgressDialog(component);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // The hint reset is posted through postUI, while the progress reset on the next line runs
        // directly in onDismiss.
        postUI(() -> setMessage(""));
        progressView.setProgressImmediately(0.0f);
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);
        progressView = findViewById(R.id.app_progress_view);
        hintView = findViewById(R.id.app_tv_progress_hint);
        cancelView = findViewById(R.id.app_tv_cancel);
        progressView.setCircled(true);
        // Only the fourth colour, opaque 0xFFF44A4D, is set; the other four arguments are 0.
        progressView.setColors(0, 0, 0, 0xFFF44A4D, 0);
        cancelView.setOnClickListener(v -> cancel());
    }

    /**
     * An empty message hides the hint.
     */
    public void setMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setVisibility(View.VISIBLE);
            hintView.setText(message);
        }
    }

    public void setProgress(float progress) {
        progressView.setProgress(progress);
    }
}
