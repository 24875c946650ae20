/*
 * Glide target for bitmap loads whose ready and cleared callbacks both do nothing, so this target
 * neither keeps nor shows the loaded bitmap.
 */
package com.prilanor.android.module.graphic.effect;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class EffectBitmapTarget extends CustomTarget<Bitmap> {

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
