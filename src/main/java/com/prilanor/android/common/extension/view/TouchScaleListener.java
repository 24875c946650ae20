/*
 * Touch listener that shrinks a view to the given scale on press and grows it back to full size on
 * release or cancel, using the animations in ViewExtensionsKt.
 */
package com.prilanor.android.common.extension.view;

import android.view.MotionEvent;
import android.view.View;

public final class TouchScaleListener implements View.OnTouchListener {
    public final float scale;

    public TouchScaleListener(float scale) {
        this.scale = scale;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        float scale = this.scale;
        int actionMasked = motionEvent.getActionMasked();
        // Move events are ignored, and every path returns false so the view's own touch handling,
        // such as clicks, still runs.
        if (actionMasked != MotionEvent.ACTION_DOWN) {
            if (actionMasked == MotionEvent.ACTION_UP || actionMasked == MotionEvent.ACTION_CANCEL) {
                ViewExtensionsKt.animatePressUp(view, scale);
                return false;
            }
            return false;
        }
        ViewExtensionsKt.animatePressDown(view, scale);
        return false;
    }
}
