/*
 * Holds a fixed log tag plus one Matrix and three RectF objects, all allocated once in the
 * constructor and exposed as final fields, so each instance keeps reusing the same objects.
 */
package com.prilanor.android.module.graphic.repository;

import android.graphics.Matrix;
import android.graphics.RectF;

import org.jetbrains.annotations.NotNull;

/**
 * 图片透明度
 */
public final class ImageAlphaFetcher {

    @NotNull
    public final String tag;
    @NotNull
    public final Matrix matrix;
    @NotNull
    public final RectF srcRect;
    @NotNull
    public final RectF dstRect;
    @NotNull
    public final RectF tmpRect;

    public ImageAlphaFetcher(){
        tag = "ImageAlphaFetcher";
        matrix = new Matrix();
        srcRect = new RectF();
        dstRect = new RectF();
        tmpRect = new RectF();
    }

}
