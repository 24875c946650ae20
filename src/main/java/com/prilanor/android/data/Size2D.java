/*
 * Holds a mutable integer width and height, built or reset from bitmaps, rects, floats or another
 * size. Float inputs are truncated toward zero by the int cast, so 3.9 by 2.1 becomes 3 by 2.
 * scale and the set overloads change this instance and return it for chaining, so callers needing
 * the old size should clone first.
 */
package com.prilanor.android.data;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 2D区域尺寸类
 */
public class Size2D implements Cloneable, Serializable {
    private static final long serialVersionUID = -4066733450179746418L;
    private int width;
    private int height;

    public Size2D(@NonNull Bitmap bmp) {
        this.width = bmp.getWidth();
        this.height = bmp.getHeight();
    }

    public Size2D(@NonNull RectF r) {
        this.width = (int) r.width();
        this.height = (int) r.height();
    }

    public Size2D(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public Size2D(float width, float height) {
        this.width = (int) width;
        this.height = (int) height;
    }

    public Size2D(@NonNull Rect r) {
        this.width = r.width();
        this.height = r.height();
    }

    public Size2D(@NonNull Size2D size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    /**
     * 判断或区块内部面积为空
     */
    public boolean isEmpty() {
        // Empty when either side is zero; negative sides give a non-zero product and count as
        // non-empty.
        return 0 == width * height;
    }


    /**
     * 区域宽高比
     */
    public float ratio() {
        // Multiplying by 1.0f forces float division, e.g. 16 by 9 gives about 1.78 instead of 1; a
        // zero height yields infinity or NaN rather than an exception.
        return width * 1.0f / height;
    }

    /**
     * 以参数值来缩放区域长宽
     */
    public Size2D scale(float scale) {
        // Only zero is rejected; negative factors pass. Each side is truncated after scaling, e.g.
        // 5 by 3 scaled by 1.5 becomes 7 by 4.
        if (0 == scale) {
            throw new IllegalArgumentException("can not be zero");
        }
        this.width = (int) (this.width * scale);
        this.height = (int) (this.height * scale);
        return this;
    }

    public Size2D set(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    @NonNull
    @Override
    public Size2D clone() {
        try {
            // A shallow copy is enough because both fields are primitives; the fallback
            // constructor yields the same values.
            return (Size2D) super.clone();
        } catch (Exception e) {
            return new Size2D(width, height);
        }
    }

    public Size2D set(@NonNull Rect base) {
        this.width = base.width();
        this.height = base.height();
        return this;
    }

    public Size2D set(@NonNull Size2D size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
        return this;
    }

    public Size2D set(@NonNull Bitmap bmp) {
        this.width = bmp.getWidth();
        this.height = bmp.getHeight();
        return this;
    }
}
