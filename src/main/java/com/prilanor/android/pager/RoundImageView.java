/*
 * Draws its image inside a rounded rectangle whose corner radii come from XML attributes or
 * setters. onMeasure and setRadius rebuild roundPath from radii and the measured size, and onDraw
 * uses that path in one of three ways picked by implType: clipping the canvas, filling the path
 * with a scaled bitmap shader (the default), or masking the drawable's bitmap with SRC_IN
 * compositing in an offscreen bitmap. Color drawables are clipped to the path whatever implType
 * is. drawableToBitmap turns any drawable into a bitmap for the shader and SRC_IN modes, reusing
 * bitmapCanvas as its drawing surface.
 */
package com.prilanor.android.pager;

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

public class RoundImageView extends AppCompatImageView {
    public static Xfermode srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    /**
     * Values accepted from the impl_type attribute: 2 composites with SRC_IN, 0 clips to the path,
     * 1 fills with a shader.
     */
    private static final int IMPL_SRC_IN = 2;
    private static final int IMPL_PATH = 0;
    private static final int IMPL_SHADER = 1;

    public int implType = IMPL_SHADER;
    public int allRadius;
    /**
     * -1 marks a corner not set in XML; it is copied into radii as is when allRadius is 0.
     */
    public int ltRadius = -1;
    public int rtRadius = -1;
    public int rbRadius = -1;
    public int lbRadius = -1;

    public Path roundPath = new Path();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public RectF viewBounds = new RectF();
    /**
     * Eight values, an x and y radius per corner, clockwise from top-left, in the order
     * Path.addRoundRect reads them.
     */
    public float[] radii = new float[8];

    /**
     * Radii converted to source-bitmap pixels, computed on the first SRC_IN draw and reused
     * afterwards regardless of later size or radius changes.
     */
    public float[] scaledRadii;

    public Canvas bitmapCanvas = new Canvas();
    public Matrix shaderMatrix = new Matrix();
    public Rect srcRect = new Rect();
    public RectF destRect = new RectF();


    public RoundImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        allRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_all_radius, allRadius);
        implType = typedArray.getInt(R.styleable.RoundCornerImageView_impl_type, implType);

        ltRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_lt_radius, ltRadius);
        rtRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_rt_radius, rtRadius);
        rbRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_rb_radius, rbRadius);
        lbRadius = typedArray.getDimensionPixelSize(R.styleable.RoundCornerImageView_lb_radius, lbRadius);

        // A non-zero all_radius overrides the per-corner attributes, e.g. 12px fills all eight
        // slots with 12; otherwise each corner fills its own x/y pair.
        if (allRadius != 0) {
            for (int index = 0; index < radii.length; index++) {
                radii[index] = allRadius;
            }
        } else {
            radii[0] = ltRadius;
            radii[1] = ltRadius;
            radii[2] = rtRadius;
            radii[3] = rtRadius;
            radii[4] = rbRadius;
            radii[5] = rbRadius;
            radii[6] = lbRadius;
            radii[7] = lbRadius;
        }

        typedArray.recycle();
    }

    public static Bitmap drawableToBitmap(@Nullable Canvas canvas, @NonNull Drawable drawable, boolean modify) {
        Bitmap bitmap = null;
        // Bitmap drawables return their own bitmap, or a mutable ARGB_8888 copy when modify is
        // set; other drawables are rendered into a new bitmap.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (modify) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            }
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            // Falls back to the bounds when either intrinsic side is not positive, as color
            // drawables report -1.
            if (w <= 0 || h <= 0) {
                w = drawable.getBounds().width();
                h = drawable.getBounds().height();
            }
            // Opaque drawables get RGB_565, two bytes per pixel instead of four; anything with
            // transparency needs ARGB_8888.
            bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            // A supplied canvas is pointed at the new bitmap so one Canvas object serves every
            // draw.
            if (null == canvas) {
                canvas = new Canvas(bitmap);
            } else {
                canvas.setBitmap(bitmap);
            }
            // Resets the drawable's bounds to the bitmap size, which also changes them for later
            // draws of that drawable.
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
        }

        return bitmap;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        invalidate();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        // Color drawables bypass implType and are always clipped to the path.
        if (ColorDrawable.class.isInstance(getDrawable())) {
            canvas.clipPath(roundPath);
            super.onDraw(canvas);
            return;
        }
        // Any other implementation type draws nothing.
        switch (implType) {
            case IMPL_SHADER: {
                // In the layout editor the shader is not rebuilt, so the path is drawn with
                // whatever shader the paint already holds.
                if (!isInEditMode()) {
                    Bitmap src = null;
                    Drawable drawable = getDrawable();
                    if (drawable == null) {
                        paint.setShader(null);
                    } else {
                        src = drawableToBitmap(bitmapCanvas, drawable, false);
                        if (src != null && !src.isRecycled()) {
                            BitmapShader bitmapShader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            float scale;
                            // With allRadius set, the shorter bitmap side is fitted to the shorter
                            // view side: 200x300 in a 100x150 view gives 0.5. Otherwise the larger
                            // ratio covers the view: 200x100 in 100x100 gives max(0.5, 1.0) = 1.0,
                            // and the overflow on the right is cut by the path.
                            if (allRadius != 0) {
                                int minSide = Math.min(src.getWidth(), src.getHeight());
                                scale = 1.0f * Math.min(getMeasuredWidth(), getMeasuredHeight()) / minSide;
                            } else {
                                float scaleX = 1.0f * getWidth() / src.getWidth();
                                float scaleY = 1.0f * getHeight() / src.getHeight();
                                scale = Math.max(scaleX, scaleY);
                            }
                            // The matrix only scales, so the image stays anchored at the top-left
                            // corner.
                            shaderMatrix.setScale(scale, scale);
                            bitmapShader.setLocalMatrix(shaderMatrix);
                            paint.setShader(bitmapShader);
                        } else {
                            paint.setShader(null);
                        }
                    }
                }

                canvas.drawPath(roundPath, paint);
                break;
            }
            case IMPL_SRC_IN: {
                if (!isInEditMode()) {
                    Bitmap bmpResult = null;
                    Bitmap bmpSource = null;
                    Drawable drawable = getDrawable();
                    if (drawable == null) {
                        bmpResult = null;
                    } else {
                        bmpSource = drawableToBitmap(bitmapCanvas, drawable, false);
                        // The result bitmap matches the source size so compositing happens in
                        // bitmap pixels before the final stretch.
                        bmpResult = Bitmap.createBitmap(bmpSource.getWidth(), bmpSource.getHeight(), Bitmap.Config.ARGB_8888);
                        if (scaledRadii == null) {
                            scaledRadii = new float[radii.length];
                            // Radii scale by the ratio of the larger bitmap side to the larger
                            // view side: a 400x300 bitmap in a 200x150 view gives 2, so a 10px
                            // radius becomes 20.
                            float scaleX = 1.0f * Math.max(bmpResult.getWidth(), bmpResult.getHeight()) / Math.max(getMeasuredWidth(), getMeasuredHeight());
                            for (int index = 0; index < radii.length; index++) {
                                scaledRadii[index] = radii[index] * scaleX;
                            }
                        }
                        bitmapCanvas.setBitmap(bmpResult);
                        srcRect.set(0, 0, bmpSource.getWidth(), bmpSource.getHeight());
                        destRect.set(srcRect);
                        // roundPath is rebuilt in bitmap coordinates here and keeps that shape
                        // until the next onMeasure or setRadius.
                        roundPath.reset();
                        viewBounds.set(0, 0, bmpResult.getWidth(), bmpResult.getHeight());
                        roundPath.addRoundRect(viewBounds, scaledRadii, Path.Direction.CW);
                        roundPath.close();
                        // Clears to transparent, paints the rounded mask opaque, then SRC_IN keeps
                        // source pixels only where the mask has alpha, so only the mask's shape
                        // matters, not its color.
                        bitmapCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        paint.setColor(0xff424242);
                        bitmapCanvas.drawPath(roundPath, paint);
                        paint.setXfermode(srcInMode);
                        bitmapCanvas.drawBitmap(bmpSource, srcRect, destRect, paint);
                    }

                    if (bmpResult != null) {
                        destRect.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
                        // The xfermode is reset so the final stretch to the measured size draws
                        // plainly; srcRect still spans the source bitmap.
                        paint.setXfermode(null);
                        canvas.drawBitmap(bmpResult, srcRect, destRect, paint);
                    } else {
                        // With no drawable, falls back to the default drawing, which has nothing
                        // to show.
                        super.onDraw(canvas);
                    }
                } else {
                    super.onDraw(canvas);
                }

                break;
            }
            case IMPL_PATH: {
                // Clipping works on the path built in view coordinates by onMeasure or setRadius.
                canvas.clipPath(roundPath);
                super.onDraw(canvas);
                break;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The path is rebuilt on every measure so it tracks the view's current size.
        viewBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        roundPath.reset();
        roundPath.addRoundRect(viewBounds, radii, Path.Direction.CW);
        roundPath.close();
    }

    public void setRadius(int radius) {
        allRadius = radius;
        // A radius of zero or less only updates allRadius, leaving radii unchanged, though the
        // path is still rebuilt.
        if (radius > 0) {
            for (int index = 0; index < radii.length; index++) {
                radii[index] = radius;
            }
        }
        viewBounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        roundPath.reset();
        roundPath.addRoundRect(viewBounds, radii, Path.Direction.CW);
        roundPath.close();
        postInvalidate();
    }

    public void setRadiusArray(float... radiusArray) {
        // The array is stored by reference, and roundPath picks up the new radii only at the next
        // onMeasure or setRadius call.
        if (radiusArray.length != 8) {
            throw new IllegalArgumentException("invalid radiusArray length " + radiusArray.length);
        }
        radii = radiusArray;
        postInvalidate();
    }
}
