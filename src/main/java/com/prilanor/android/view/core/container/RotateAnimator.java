/*
 * Spins a view from draw code: updateRotation is meant to run on each draw and invalidates the
 * view, so drawing keeps rescheduling itself while rotating and visible are both set. Rotation is
 * either continuous, computed from elapsed time over duration, or stepped by degreeStep at most
 * once per interval. onVisibilityChanged stops it when the view is hidden and, with autoStart,
 * restarts the cycle when the view is shown.
 */
package com.prilanor.android.view.core.container;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.prilanor.android.view.core.R;

public class RotateAnimator {

    /**
     * Milliseconds between steps when smooth is false; each step adds degreeStep.
     */
    public int interval = 100;
    public float degreeStep = 30;

    public boolean autoStart;
    public boolean rotating;
    public boolean smooth = true;
    public boolean clockwise = true;

    /**
     * Milliseconds per full turn in smooth mode.
     */
    public int duration = 500;
    public float currentDegree = 0;
    public boolean visible;

    /**
     * Wall-clock milliseconds; 0 means not started, so the next updateRotation sets it.
     */
    public long startTime;
    public long lastTickTime;

    public final View view;


    public RotateAnimator(View view, boolean checkRotating) {
        this.view = view;
    }

    public void loadAttributes(TypedArray a) {
        interval = a.getInteger(R.styleable.SuperFrameLayout_sfl_rotate_interval, interval);
        degreeStep = a.getFloat(R.styleable.SuperFrameLayout_sfl_rotate_interval_degree, degreeStep);
        duration = a.getInteger(R.styleable.SuperFrameLayout_sfl_rotate_duration, duration);
        clockwise = a.getBoolean(R.styleable.SuperFrameLayout_sfl_rotate_clockwise, clockwise);
        smooth = a.getBoolean(R.styleable.SuperFrameLayout_sfl_rotate_smooth, smooth);
        autoStart = a.getBoolean(R.styleable.SuperFrameLayout_sfl_rotate_auto_start, autoStart);
    }

    /** For a layout that reads another styleable: the rotation is read from the view's attributes by SuperFrameLayout's. */
    public void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperFrameLayout);
        loadAttributes(a);
        a.recycle();
    }

    public void updateRotation(Canvas canvas) {
        if (!rotating || !visible)
            return;

        if (0L == startTime) {
            startTime = System.currentTimeMillis();
        }

        // Despite its name, this local holds the current time in milliseconds.
        long duration = System.currentTimeMillis();
        float currentDegree = this.currentDegree;
        if (smooth) {
            // Example: duration 500 ms and 1100 ms elapsed gives 1100 % 500 = 100, and 100 / 500 *
            // 360 = 72 degrees; counter-clockwise this becomes 360 - 72 = 288.
            currentDegree = (1F * ((duration - startTime) % this.duration) / this.duration) * 360F;
            if (!clockwise)
                currentDegree = 360F - currentDegree;
        } else if (0L == lastTickTime || duration - lastTickTime > interval) {
            currentDegree = this.currentDegree + degreeStep * (clockwise ? 1: -1);
            this.currentDegree = currentDegree;
            lastTickTime = System.currentTimeMillis();
        }

        view.setRotation(currentDegree);
        view.invalidate();
    }

    public void onVisibilityChanged(int visibility) {
        if (visibility != View.VISIBLE) {
            rotating = false;
            view.invalidate();
        } else {
            visible = true;
            if (autoStart) {
                rotating = true;
                view.invalidate();
                // Resetting startTime makes the smooth cycle start again at 0 degrees on the next
                // draw.
                startTime = 0L;
            }
            view.invalidate();
        }
    }
}
