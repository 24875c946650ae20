/*
 * An animator listener for a BehindExpandTextView that puts the final text in place once the
 * animation stops. On a normal end it shows endText, and on a cancel it shows cancelText (the
 * constructor's subText argument). In both cases it lifts the view's max height cap.
 */
package com.prilanor.android.text;

import android.animation.Animator;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class BehindExpandEndListener implements Animator.AnimatorListener {
    public final BehindExpandTextView view;
    public final CharSequence endText;
    /**
     * Set from the constructor's subText parameter and shown only when the animation is cancelled.
     */
    public final CharSequence cancelText;

    public BehindExpandEndListener(BehindExpandTextView view, CharSequence endText, CharSequence subText) {
        this.view = view;
        this.endText = endText;
        this.cancelText = subText;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        view.setText(cancelText);
        // Integer.MAX_VALUE removes any height cap the animation left on the view, so the view can
        // measure to its full content.
        view.setMaxHeight(Integer.MAX_VALUE);
        Objects.requireNonNull(view);
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        view.setText(endText);
        view.setMaxHeight(Integer.MAX_VALUE);
        Objects.requireNonNull(view);
    }
}
