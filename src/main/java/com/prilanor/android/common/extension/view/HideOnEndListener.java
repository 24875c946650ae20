/*
 * Animator listener that sets its view to GONE when the animation ends, so the view also stops
 * taking layout space; Animator reports end after a cancel as well.
 */
package com.prilanor.android.common.extension.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class HideOnEndListener extends AnimatorListenerAdapter {
    public final View view;

    public HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(@Nullable Animator animator) {
        super.onAnimationEnd(animator);
        this.view.setVisibility(View.GONE);
    }
}
