/*
 * Pairs a fixed name with a bitmap; image is mutable and marked nullable, though the constructor
 * takes a non-null one.
 */
package com.prilanor.android.module.graphic.effect.figure;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FigureHeadImage {
    @Nullable
    public Bitmap image;

    @NotNull
    public final String name;

    public FigureHeadImage(@NotNull String name, @NotNull Bitmap image) {
        super();
        this.name = name;
        this.image = image;
    }
}
