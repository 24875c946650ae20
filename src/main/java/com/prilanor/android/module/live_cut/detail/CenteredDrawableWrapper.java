/*
 * Wraps a drawable so that, whatever bounds it is given, it keeps the intrinsic width it reported
 * when wrapped and is centred horizontally, while top and bottom pass through unchanged.
 */
package com.prilanor.android.module.live_cut.detail;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

/**
 * Keeps the wrapped drawable at its intrinsic width, centred horizontally within the given bounds.
 */
public final class CenteredDrawableWrapper extends DrawableWrapperCompat {
    public final int intrinsicWidth;

    public CenteredDrawableWrapper(Drawable wrapped) {
        super(wrapped);

        intrinsicWidth = wrapped.getIntrinsicWidth();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        int width = right - left;
        if (width != intrinsicWidth) {
            // Example: bounds 0..100 with an intrinsic width of 40 give a centre of 50, so left
            // becomes 30 and right becomes 70.
            float centerX = left + (float) width / 2;
            left = (int) (centerX - intrinsicWidth / 2);
            right = (int) (centerX + intrinsicWidth / 2);
        }
        super.setBounds(left, top, right, bottom);
    }
}
