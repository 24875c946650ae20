/*
 * Copies each frame's animated value into the view and invalidates it so the next draw uses it;
 * the animator must produce float values.
 */
package com.prilanor.android.view.common.crop;

import android.animation.ValueAnimator;

public class CropAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final CropPhotoView view;

    public CropAnimatorUpdateListener(CropPhotoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.animatedValue = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
