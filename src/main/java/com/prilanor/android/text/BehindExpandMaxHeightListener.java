/*
 * An animator listener that lifts a BehindExpandTextView's max height cap when the animation ends
 * or is cancelled. The text is left unchanged, so the view can then grow to fit its whole content.
 */
package com.prilanor.android.text;

import android.animation.Animator;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public final class BehindExpandMaxHeightListener implements Animator.AnimatorListener {
    public final BehindExpandTextView view;

    public BehindExpandMaxHeightListener(BehindExpandTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {
    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {
        // Cancel and end do the same work, so an interrupted animation does not leave the view
        // clipped.
        view.setMaxHeight(Integer.MAX_VALUE);
        Objects.requireNonNull(view);
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        view.setMaxHeight(Integer.MAX_VALUE);
        Objects.requireNonNull(view);
    }
}
