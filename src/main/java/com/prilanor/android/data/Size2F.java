/*
 * Float counterpart of Size2D that keeps width and height as floats without truncation, so 5 by 3
 * scaled by 1.5 becomes 7.5 by 4.5. It has no set methods, so scale is its only mutator, and it
 * changes this instance in place and returns it.
 */
package com.prilanor.android.data;

import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * 2D区域尺寸类(小数)
 */
public class Size2F implements Cloneable, Serializable {

    private static final long serialVersionUID = 4538031519986869857L;

    private float width;

    private float height;

    public Size2F(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public Size2F(@NonNull Size2D size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public Size2F(@NonNull Size2F size) {
        this.width = size.getWidth();
        this.height = size.getHeight();
    }

    public Size2F(@NonNull Rect r) {
        this.width = r.width();
        this.height = r.height();
    }

    public Size2F(@NonNull RectF r) {
        this.width = r.width();
        this.height = r.height();
    }

    public float getHeight() {
        return height;
    }

    public float getWidth() {
        return width;
    }

    /**
     * 判断或区块内部面积为空
     */
    public boolean isEmpty() {
        // Exact float comparison with zero: a tiny area such as 0.001 by 0.001 still counts as
        // non-empty.
        return 0 == width * height;
    }


    /**
     * 区域宽高比
     */
    public float ratio() {
        // A zero height yields infinity or NaN instead of an exception.
        return width / height;
    }

    /**
     * 以参数值来缩放区域长宽
     */
    public Size2F scale(float scale) {
        // Only zero is rejected; a negative factor flips the sign of both sides.
        if (0 == scale) {
            throw new IllegalArgumentException("can not be zero");
        }
        this.width *= scale;
        this.height *= scale;
        return this;
    }

    @NonNull
    @Override
    public Size2F clone() {
        try {
            return (Size2F) super.clone();
        } catch (Exception e) {
            return new Size2F(width, height);
        }
    }
}
