/*
 * Runs one ObjectAnimator on the view's rotation and starts or cancels it from three lifecycle
 * hooks: attach, detach and visibility change. Attach and visibility change go through
 * updateRotation, which decides from attachment and isShown.
 */
package com.prilanor.android.view.common;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image that keeps turning while it is shown: the loading spinner of lists and players.
 */
public class RotateImageView extends AppCompatImageView {

    /**
     * Turns the view from 0 to 360 degrees; the constructor sets its timing.
     */
    private final ObjectAnimator rotation = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);

    public RotateImageView(@NonNull Context context) {
        this(context, null);
    }

    public RotateImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // One turn per second, repeated without end, at a constant speed so each repeat joins the
        // last without a pause.
        rotation.setDuration(1000);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateRotation();
    }

    @Override
    protected void onDetachedFromWindow() {
        rotation.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateRotation();
    }

    /** Turns only while attached and shown, so a hidden spinner costs no frames. */
    private void updateRotation() {
        if (isAttachedToWindow() && isShown()) {
            // Skipping start while already running keeps the angle from jumping back to 0 on every
            // visibility change.
            if (!rotation.isStarted()) {
                rotation.start();
            }
        } else {
            rotation.cancel();
        }
    }
}
