/*
 * Image view that draws its content with rounded corners, in one of three ways chosen by
 * impl_type. Mode 0 clips the canvas to a rounded path. Mode 1 fills that path with a BitmapShader
 * of the drawable. Mode 2 masks the drawable's bitmap into an offscreen bitmap and draws it scaled
 * into the view. A ColorDrawable always takes the clipping route. Radii come from all_radius or
 * four per-corner attributes into radii, which onMeasure and the setters turn into clipPath for
 * the current size.
 */
package com.prilanor.android.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

@Deprecated
public class RoundCornerImageView extends AppCompatImageView {
    /**
     * Shared by all instances; SRC_IN keeps source pixels only where the destination already has
     * alpha.
     */
    public static Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * 1 by default; values other than 0, 1 and 2 make onDraw draw nothing unless the drawable is a
     * ColorDrawable.
     */
    public int implType = 1;
    /**
     * -1 marks a corner not set in XML; these are used as they are when all_radius is 0.
     */
    public int ltRadius = -1;
    public int rtRadius = -1;
    public int rbRadius = -1;
    public int lbRadius = -1;

    public Path clipPath = new Path();
    public Paint paint = new Paint(7);
    public RectF rect = new RectF();
    /**
     * Two values, x then y, per corner in the order Path.addRoundRect reads them: top-left,
     * top-right, bottom-right, bottom-left.
     */
    public float[] radii = new float[8];
    /**
     * Reused for drawableToBitmap and the mode 2 mask, retargeted with setBitmap on each draw.
     */
    public Canvas bitmapCanvas = new Canvas();
    public Matrix shaderMatrix = new Matrix();
    public Rect srcRect = new Rect();
    public RectF dstRect = new RectF();
    // 圆角半径
    public float[] scaledRadii;
    // 全圆角半径
    public int allRadius;

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        // The default 0 means the per-corner radii below are used.
        allRadius = array.getDimensionPixelSize(R.styleable.RoundCornerImageView_all_radius, allRadius);
        this.implType = array.getInt(R.styleable.RoundCornerImageView_impl_type, this.implType);

        ltRadius = array.getDimensionPixelSize(R.styleable.RoundCornerImageView_lt_radius, ltRadius);
        rtRadius = array.getDimensionPixelSize(R.styleable.RoundCornerImageView_rt_radius, rtRadius);
        rbRadius = array.getDimensionPixelSize(R.styleable.RoundCornerImageView_rb_radius, rbRadius);
        lbRadius = array.getDimensionPixelSize(R.styleable.RoundCornerImageView_lb_radius, lbRadius);

        // A non-zero all_radius overrides any per-corner attribute.
        if (allRadius != 0) {
            for (int i = 0; i < radii.length; i++) {
                radii[i] = allRadius;
            }
        } else {
            radii[0] = radii[1] = ltRadius;
            radii[2] = radii[3] = rtRadius;
            radii[4] = radii[5] = rbRadius;
            radii[6] = radii[7] = lbRadius;
        }
        array.recycle();
    }

    @Override
    public void draw(Canvas canvas) {
        // Clipping here also rounds the background, which super.draw paints before onDraw.
        if (this.getDrawable() instanceof ColorDrawable || this.implType == 0) {
            canvas.clipPath(clipPath);
        }
        super.draw(canvas);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (this.getDrawable() instanceof ColorDrawable || this.implType == 0) {
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            return;
        }

        if (1 == this.implType) {
            // In the layout editor the shader is left as it was and the path is drawn with the
            // current paint.
            if (!isInEditMode()) {
                Drawable drawable = getDrawable();
                if (drawable == null) {
                    this.paint.setShader(null);
                } else {
                    Bitmap bitmap = drawableToBitmap(this.bitmapCanvas, drawable);
                    if (null == bitmap || bitmap.isRecycled()) {
                        this.paint.setShader(null);
                    } else {
                        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                        float scale;
                        // With an all-corner radius the bitmap's shorter side is scaled to the
                        // view's shorter side.
                        if (allRadius != 0) {
                            // Example: view 100x200 and bitmap 400x300 give 100 / 300 = 0.333.
                            scale = Math.min(getMeasuredWidth(), getMeasuredHeight()) * 1.0f / Math.min(bitmap.getWidth(), bitmap.getHeight());
                        } else {
                            // The larger ratio makes the bitmap cover both sides, e.g. view
                            // 100x200 and bitmap 400x300 give max(0.25, 0.667) = 0.667.
                            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
                        }
                        // No translation is set, so the scaled bitmap is anchored at the top-left.
                        this.shaderMatrix.setScale(scale, scale);
                        bitmapShader.setLocalMatrix(this.shaderMatrix);
                        this.paint.setShader(bitmapShader);
                    }
                }
            }
            // With a shader the image fills the rounded path; without one the path is filled in
            // the paint's current colour.
            canvas.drawPath(clipPath, this.paint);
        } else if (2 == this.implType) {
            if (!isInEditMode()) {
                Drawable drawable = getDrawable();
                Bitmap result;
                if (drawable == null) {
                    result = null;
                } else {
                    Bitmap bitmap = drawableToBitmap(this.bitmapCanvas, drawable);
                    // Offscreen result with the same size as the drawable's bitmap.
                    result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    // Radii are scaled to bitmap pixels on every draw so size and radius changes
                    // apply, e.g. view 100 and bitmap 400 gives a ratio of 4.
                    if (this.scaledRadii == null) {
                        this.scaledRadii = new float[this.radii.length];
                    }
                    float ration = Math.max(result.getWidth(), result.getHeight()) * 1.0f / Math.max(getMeasuredWidth(), getMeasuredHeight());
                    for (int i = 0; i < this.radii.length; i++)
                        this.scaledRadii[i] = this.radii[i] * ration;
                    this.bitmapCanvas.setBitmap(result);
                    this.srcRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    this.dstRect.set(this.srcRect);
                    // clipPath is rebuilt in bitmap coordinates here and keeps them until
                    // onMeasure or a setter rebuilds it for the view size.
                    clipPath.reset();
                    this.rect.set(0, 0, result.getWidth(), result.getHeight());
                    clipPath.addRoundRect(this.rect, this.scaledRadii, Path.Direction.CW);
                    clipPath.close();
                    // The mask colour matters only for its alpha, since SRC_IN takes the colour
                    // from the bitmap drawn next.
                    this.bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    this.paint.setColor(0xFF424242);
                    this.bitmapCanvas.drawPath(clipPath, this.paint);
                    // The xfermode stays on the shared paint until it is cleared before the final
                    // draw below.
                    this.paint.setXfermode(srcInMode);
                    this.bitmapCanvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.paint);
                }
                if (result != null) {
                    // srcRect still spans the whole bitmap, which equals the result size, so the
                    // result is stretched to the measured size.
                    this.dstRect.set(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
                    this.paint.setXfermode(null);
                    canvas.drawBitmap(result, this.srcRect, this.dstRect, this.paint);
                } else {
                    super.onDraw(canvas);
                }
            } else {
                super.onDraw(canvas);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Radii here are in view pixels, matching the measured size.
        this.rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(this.rect, this.radii, Path.Direction.CW);
        clipPath.close();
    }

    /**
     * Only a positive radius overwrites radii; 0 or less keeps them but still sets allRadius,
     * which decides the mode 1 scale.
     */
    public void setRadius(int radius) {
        this.allRadius = radius;
        if (allRadius > 0) {
            for (int i = 0; i < radii.length; i++) {
                radii[i] = radius;
            }
        }
        // The clip path is rebuilt with the new radii for the current size.
        rebuildClipPath();
        postInvalidate();
    }

    private void rebuildClipPath() {
        // Before the first measure the size is 0 and the path stays empty until onMeasure rebuilds
        // it.
        this.rect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        clipPath.reset();
        clipPath.addRoundRect(this.rect, this.radii, Path.Direction.CW);
        clipPath.close();
    }

    public void setRadiusArray(float... array) {
        // The array is kept by reference, so later changes by the caller alter the radii;
        // allRadius is left as it is.
        if (array.length != 8) {
            throw new IllegalArgumentException("invalid radiusArray length " + array.length);
        }
        radii = array;
        rebuildClipPath();
        postInvalidate();
    }

    /**
     * A BitmapDrawable returns its own bitmap without drawing. Any other drawable is rendered into
     * a new bitmap at its intrinsic size, or at its bounds size when either intrinsic dimension is
     * not positive.
     */
    public static Bitmap drawableToBitmap(@Nullable Canvas canvas, @NonNull Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int bitmapWidth = drawable.getIntrinsicWidth();
            int bitmapHeight = drawable.getIntrinsicHeight();
            if (bitmapWidth <= 0 || bitmapHeight <= 0) {
                bitmapWidth = drawable.getBounds().width();
                bitmapHeight = drawable.getBounds().height();
            }
            bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            // A null canvas gets a fresh one; otherwise the given canvas is retargeted, which is
            // how onDraw reuses bitmapCanvas.
            if (null == canvas) {
                canvas = new Canvas(bitmap);
            } else {
                canvas.setBitmap(bitmap);
            }
            // The drawable's bounds are set to the bitmap size and stay that way after drawing.
            drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
