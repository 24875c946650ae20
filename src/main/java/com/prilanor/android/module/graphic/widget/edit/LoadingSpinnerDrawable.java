/*
 * Draws a loading spinner: a translucent dark rounded rectangle inset by padding, with a ring
 * whose first quarter is bright white and the rest faint white. A repeating ValueAnimator moves
 * startAngle from 0 to 360 once per second and invalidates the drawable, so the ring spins while
 * the animator runs; start and stop drive it through Animatable. The ring's box is recomputed only
 * on a bounds change, so a new size takes effect at the next setBounds.
 */
package com.prilanor.android.module.graphic.widget.edit;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import com.prilanor.android.view.common.ViewUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LoadingSpinnerDrawable extends Drawable implements Animatable {
    public final static int DEFAULT_INDEX = 0;

    /**
     * Side in pixels of the square box the ring is drawn in, 18 dp, centered in the bounds by
     * onBoundsChange.
     */
    public int size = ViewUtils.dpToPx(18);

    /**
     * Degrees at which the bright quarter begins, 0 to 360, written by the animator listener.
     */
    public int startAngle;

    public float cornerRadius = (float) ViewUtils.dpToPx(6);

    public int padding = ViewUtils.dpToPx(6);

    public int backgroundColor = 0x88000000;

    @NotNull
    public final Paint paint;

    @NotNull
    public final ValueAnimator animator;

    @NotNull
    public RectF arcBounds = new RectF();

    public LoadingSpinnerDrawable() {
        paint = new Paint();
        paint.setColor(0xFFFF0000);
        paint.setStrokeWidth((float) ViewUtils.dpToPx(2));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        animator = ValueAnimator
                .ofInt(0, 360)
                .setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        // Each frame copies the animated angle and calls invalidateSelf, so draw runs again at the
        // new start angle.
        animator.addUpdateListener(animation -> {
            startAngle = (int) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        // One Paint serves both passes, so style and colour are set again before each shape, and
        // the constructor's red colour is overwritten before anything is drawn.
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(
                getBounds().left + padding,
                getBounds().top + padding,
                getBounds().right - padding,
                getBounds().bottom - padding,
                cornerRadius, cornerRadius, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFFFFFFFF);
        // A bright 90 degree arc from startAngle, then the faint remaining 270 degrees, so
        // together they close the full ring.
        canvas.drawArc(arcBounds, startAngle, 90, false, paint);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(arcBounds, startAngle + 90, 270, false, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onBoundsChange(@NotNull Rect bounds) {
        super.onBoundsChange(bounds);
        RectF boundsF = new RectF(bounds);
        // Example: bounds 100 by 50 pixels with size 54 give scales 0.54 and 1.08 about the
        // centre, so arcBounds becomes a 54 by 54 square centered in the bounds.
        float scaleX = size / boundsF.width();
        float scaleY = size / boundsF.height();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, boundsF.centerX(), boundsF.centerY());
        matrix.mapRect(arcBounds, boundsF);
    }

    @Override
    public void start() {
        // Guarding on isRunning keeps a second start call from restarting the spin at angle 0.
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Cancelling leaves startAngle where it stopped, so the ring stays drawn at that
            // angle.
            animator.cancel();
        }
    }
}
