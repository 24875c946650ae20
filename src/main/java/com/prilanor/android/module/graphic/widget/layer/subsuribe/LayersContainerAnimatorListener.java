/*
 * Finishes a show or hide animation of the vertical layers control. Only when the animation ends
 * are the layers container and the visible-state label set to VISIBLE or GONE, following the flag
 * fixed at construction.
 */
package com.prilanor.android.module.graphic.widget.layer.subsuribe;

import android.animation.Animator;
import android.view.View;

import org.jetbrains.annotations.NotNull;

public final class LayersContainerAnimatorListener implements Animator.AnimatorListener {

    public final boolean visible;
    public final VerticalLayersControlView view;

    public LayersContainerAnimatorListener(VerticalLayersControlView view, boolean visible) {
        this.view = view;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(@NotNull Animator animation) {
        // GONE rather than INVISIBLE, so the hidden views also give up their layout space.
        view.binding.layersContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        view.binding.tvStateVisible.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAnimationStart(@NotNull Animator animation) {

    }

    @Override
    public void onAnimationCancel(@NotNull Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@NotNull Animator animation) {

    }
}
