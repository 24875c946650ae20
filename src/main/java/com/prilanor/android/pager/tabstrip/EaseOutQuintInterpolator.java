/*
 * Maps animation progress onto the quintic ease-out curve (t−1)^5+1, e.g. 0.5 gives 0.96875;
 * INSTANCE is one shared instance.
 */
package com.prilanor.android.pager.tabstrip;

import android.view.animation.Interpolator;

public final class EaseOutQuintInterpolator implements Interpolator {

    public static final EaseOutQuintInterpolator INSTANCE = new EaseOutQuintInterpolator();

    @Override
    public float getInterpolation(float input) {
        final float t = input - 1.0f;
        return (t * t * t * t * t + 1.0f);
    }
}
