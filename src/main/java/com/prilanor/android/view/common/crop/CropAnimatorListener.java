/*
 * Forwards the end of a crop animation to CropPhotoView.onAnimationComplete, after the adapter's
 * default handling, so the view can leave its animated state.
 */
package com.prilanor.android.view.common.crop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class CropAnimatorListener extends AnimatorListenerAdapter {
    public final CropPhotoView view;

    public CropAnimatorListener(CropPhotoView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.onAnimationComplete();
    }
}
