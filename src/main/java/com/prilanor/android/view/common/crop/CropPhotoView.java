/*
 * Lays out, draws and edits a crop frame over a fitted bitmap. setBitmap, setCropRatio and
 * onSizeChanged each rerun layoutCrop, which places the image and resets the frame. onDraw paints
 * the image, a dark mask outside the frame and the frame's outline. onTouchEvent picks a mode on
 * press, and moveOrResize applies each move within imageRect.
 */
package com.prilanor.android.view.common.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Shows a bitmap fitted in the view under a crop frame of a fixed width/height ratio: the frame is
 * dragged by its body and resized by its top-left or bottom-right corner, staying over the image.
 * CropCaptureTask copies the framed part (cropRect, in view pixels) out of drawContent.
 */
public class CropPhotoView extends View {

    /** Receives the cropped bitmap on the view's thread. */
    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    public final Rect cropRect = new Rect();
    /** Mask strength, animated from 0 to 1 when a bitmap is shown. */
    public float animatedValue = 1f;
    /**
     * Where the scaled bitmap sits in the view; every frame change is kept inside it.
     */
    private final RectF imageRect = new RectF();
    private final Matrix imageMatrix = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint maskPaint = new Paint();
    /**
     * Radius around each handle corner that starts a resize; twice this value is the smallest
     * frame width.
     */
    private final float handleSize;
    private Bitmap bitmap;
    private float cropRatio = 1f;
    private TouchMode touchMode = TouchMode.NONE;
    private float lastX, lastY;
    private ValueAnimator animator;

    public CropPhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        maskPaint.setColor(Color.BLACK);
        handleSize = dp(24);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(dp(width));
        invalidate();
    }

    /** Width over height of the crop frame. */
    public void setCropRatio(float ratio) {
        // A non-positive ratio falls back to square, since the layout divides widths by it.
        cropRatio = ratio > 0 ? ratio : 1f;
        layoutCrop();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutCrop();
        // A running fade is cancelled so that only one animator drives animatedValue.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new CropAnimatorUpdateListener(this));
        animator.addListener(new CropAnimatorListener(this));
        animator.start();
    }

    void onAnimationComplete() {
        animator = null;
        animatedValue = 1f;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutCrop();
    }

    /** Fits the bitmap in the view and centres the largest frame of the ratio over it. */
    private void layoutCrop() {
        int w = getWidth(), h = getHeight();
        // Without a bitmap, or before the first measure, there is nothing to fit; onSizeChanged
        // reruns this once the view has a size.
        if (bitmap == null || w == 0 || h == 0) return;
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        float bw = bitmap.getWidth() * scale, bh = bitmap.getHeight() * scale;
        imageRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(imageRect.left, imageRect.top);
        // Widest frame of the ratio that fits: a 2000x1000 bitmap in a 1000x800 view scales by 0.5
        // to 1000x500 at top 150, and ratio 1 gives a 500x500 frame from (250,150) to (750,650).
        float cw = Math.min(bw, bh * cropRatio), ch = cw / cropRatio;
        cropRect.set(Math.round(imageRect.centerX() - cw / 2), Math.round(imageRect.centerY() - ch / 2),
                Math.round(imageRect.centerX() + cw / 2), Math.round(imageRect.centerY() + ch / 2));
        // Clips any pixel of rounding spill past the image edges.
        cropRect.intersect(Math.round(imageRect.left), Math.round(imageRect.top), Math.round(imageRect.right), Math.round(imageRect.bottom));
        invalidate();
    }

    /** The image alone, as the view shows it (no frame or mask). */
    public void drawContent(Canvas canvas) {
        if (bitmap != null) canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
        if (bitmap == null) return;
        // Full mask alpha is 0x99 (153); at animatedValue 0 the mask is clear.
        maskPaint.setAlpha((int) (0x99 * animatedValue));
        int w = getWidth(), h = getHeight();
        // Four bands cover everything outside the frame without overlap: above, below, then left
        // and right between its top and bottom.
        canvas.drawRect(0, 0, w, cropRect.top, maskPaint);
        canvas.drawRect(0, cropRect.bottom, w, h, maskPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, w, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, strokePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Corners are tested before the body, so a press near a corner inside the frame
                // resizes rather than moves.
                if (Math.hypot(x - cropRect.left, y - cropRect.top) < handleSize) {
                    touchMode = TouchMode.RESIZE_LEFT_TOP;
                } else if (Math.hypot(x - cropRect.right, y - cropRect.bottom) < handleSize) {
                    touchMode = TouchMode.RESIZE_RIGHT_BOTTOM;
                } else if (cropRect.contains((int) x, (int) y)) {
                    touchMode = TouchMode.MOVING_CROP;
                } else {
                    touchMode = TouchMode.NONE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                moveOrResize(x - lastX, y - lastY);
                break;
            default:
                touchMode = TouchMode.NONE;
        }
        // Stored for every event, the press included, so the first move's delta is measured from
        // the press point.
        lastX = x;
        lastY = y;
        // Consumes the whole gesture once a bitmap is shown, even outside the frame; with no
        // bitmap, touches pass on.
        return true;
    }

    private void moveOrResize(float dx, float dy) {
        RectF r = new RectF(cropRect);
        float min = handleSize * 2;
        if (touchMode == TouchMode.MOVING_CROP) {
            // Clamps the step to the room left on each side: 10 px from the left edge, a dx of -30
            // becomes -10.
            dx = Math.max(imageRect.left - r.left, Math.min(imageRect.right - r.right, dx));
            dy = Math.max(imageRect.top - r.top, Math.min(imageRect.bottom - r.bottom, dy));
            r.offset(dx, dy);
        } else if (touchMode == TouchMode.RESIZE_LEFT_TOP) {
            // The bottom-right corner stays fixed; the width is capped by the room to the image's
            // left and by the room above times the ratio, floored at two handle radii. With ratio
            // 1, a 500-wide frame at right 750 and bottom 650, and the image top at 150, a dx of
            // -100 asks for 600 but the room above gives 500.
            float cw = Math.max(min, Math.min(r.width() - dx, Math.min(r.right - imageRect.left, (r.bottom - imageRect.top) * cropRatio)));
            r.left = r.right - cw;
            r.top = r.bottom - cw / cropRatio;
        } else if (touchMode == TouchMode.RESIZE_RIGHT_BOTTOM) {
            // Mirror of the top-left case, with the top-left corner fixed.
            float cw = Math.max(min, Math.min(r.width() + dx, Math.min(imageRect.right - r.left, (imageRect.bottom - r.top) * cropRatio)));
            r.right = r.left + cw;
            r.bottom = r.top + cw / cropRatio;
        } else {
            return;
        }
        r.round(cropRect);
        invalidate();
    }
}
