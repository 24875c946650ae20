/*
 * Animator listener that makes its view VISIBLE when the animation starts, so the view is shown
 * for the whole animation; it mirrors HideOnEndListener.
 */
package com.prilanor.android.common.extension.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import org.jetbrains.annotations.Nullable;

public final class VisibleOnStartListener extends AnimatorListenerAdapter {
    public final View view;

    public VisibleOnStartListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(@Nullable Animator animator) {
        super.onAnimationStart(animator);
        this.view.setVisibility(View.VISIBLE);
    }
}
