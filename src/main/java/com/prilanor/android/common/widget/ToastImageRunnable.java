/*
 * Shows a custom toast with both text and an icon, using the shared state kept in a ToastManager:
 * the text, layout, gravity, last text and time, the dismiss task and its handler. The steps match
 * DispatchRunnable kind 2, except that the layout's iv_img view also receives the icon. The
 * constructor always sets kind 0, and any other kind does nothing in run().
 */
package com.prilanor.android.common.widget;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prilanor.android.common.common.R;
import com.prilanor.android.view.common.ViewUtils;
import ui.ViewInflater;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Kind 0 shows an icon toast from a ToastManager (the player's video size task is its own lambda).
 */
public final class ToastImageRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int arg1;
    /**
     * Delay in ms before dismissal. A value of 0 or less schedules none.
     */
    public final int arg2;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ToastManager toastManager = (ToastManager) this.target;
                int iconRes = this.arg1;
                int duration = this.arg2;
                // Throws NullPointerException at once if no manager was given.
                Objects.requireNonNull(toastManager);
                long now = System.currentTimeMillis();
                // Throttle. A toast appears only if a custom layout is set and more than 500 ms
                // have passed since the last show, or if the text is non-empty and new. For
                // example, the same text twice in quick succession with the default layout shows
                // once, while a different text always shows.
                if ((toastManager.layoutRes != 0 && Math.abs(toastManager.lastShownTime - now) > 500)
                        || (!TextUtils.isEmpty(toastManager.text) && !toastManager.text.equals(toastManager.lastText))) {
                    // Runs the dismiss task directly to cancel the previous toast and clear its
                    // reference.
                    toastManager.dismissTask.run();
                    Toast toast = new Toast(toastManager.app);
                    int offset = ViewUtils.dpToPx(toastManager.app, 100.0f);
                    int gravity = toastManager.gravity;
                    // 0 counts as no gravity and places the toast at the bottom, raised by 100 dp.
                    if (gravity == 0) {
                        toast.setGravity(Gravity.BOTTOM, 0, offset);
                    } else {
                        // centered toasts get no vertical offset
                        toast.setGravity(gravity, 0, Gravity.CENTER == gravity ? 0 : offset);
                    }
                    LayoutInflater inflater = ViewInflater.getInflater(toastManager.app);
                    int layoutRes = toastManager.layoutRes;
                    // A layoutRes of 0 picks the default toast layout.
                    View view = inflater.inflate(layoutRes == 0 ? R.layout.view_toast_layout : layoutRes, null, false);
                    if (view != null) {
                        TextView textView = view.findViewById(R.id.tv_text);
                        ImageView imageView = view.findViewById(R.id.iv_img);
                        // tv_text and iv_img are each filled only if the layout contains them.
                        if (textView != null) {
                            textView.setText(toastManager.text);
                        }
                        if (imageView != null) {
                            imageView.setImageResource(iconRes);
                        }
                        toast.setView(view);
                    } else {
                        // With no view, only the text is shown and the icon is lost.
                        toast.setText(toastManager.text);
                    }
                    toast.setDuration(Toast.LENGTH_LONG);
                    toast.show();
                    // Removing the old pending dismissal first stops it from cancelling this toast
                    // early.
                    toastManager.handler.removeCallbacks(toastManager.dismissTask);
                    // Held weakly so the manager does not keep the toast alive. dismissTask reads
                    // this reference.
                    toastManager.toastRef = new WeakReference<>(toast);
                    if (duration > 0) {
                        toastManager.handler.postDelayed(toastManager.dismissTask, duration);
                    }
                    // Stored only after showing, so the throttle compares the next call against
                    // this toast.
                    toastManager.lastText = toastManager.text;
                    toastManager.lastShownTime = now;
                }
                return;
            }
        }
    }

    /**
     * Only the icon and delay are fixed here. The text, layout and gravity are read from the
     * manager when run() executes.
     */
    public ToastImageRunnable(ToastManager toastManager, int iconRes, int duration) {
        this.kind = 0;
        this.target = toastManager;
        this.arg1 = iconRes;
        this.arg2 = duration;
    }
}
