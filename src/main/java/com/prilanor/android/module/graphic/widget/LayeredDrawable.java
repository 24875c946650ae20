/*
 * Draws a stack of drawables as one, painting the list in order so that later entries land on top
 * and skipping null entries. Alpha, colour filter and bounds are passed on to every non-null
 * layer, while opacity comes from the first entry alone. The constructor keeps the given list
 * itself, so the caller and setLayer both change the same layers.
 */
package com.prilanor.android.module.graphic.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LayeredDrawable
extends Drawable {
    @NotNull
    public final List<Drawable> drawables;

    public LayeredDrawable(@NotNull List<Drawable> drawables) {
        this.drawables = drawables;
    }

    @Override
    public void draw(@NotNull Canvas canvas) {
        for (Drawable drawable : this.drawables) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }
    }

    @Override
    public int getOpacity() {
        // An empty list, or a null first entry, yields 0, which is PixelFormat.UNKNOWN.
        Drawable drawable = CollectionsKt.firstOrNull(this.drawables);
        return drawable != null ? drawable.getOpacity() : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        for (Drawable drawable : this.drawables) {
            if (drawable == null) continue;
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        // Calling super first keeps getBounds current, and updateLayerBounds later reads it.
        super.setBounds(left, top, right, bottom);
        for (Drawable drawable : this.drawables) {
            if (drawable == null) continue;
            drawable.setBounds(left, top, right, bottom);
        }
    }

    @Override
    public void setBounds(@NotNull Rect rect) {
        super.setBounds(rect);
        for (Drawable drawable : this.drawables) {
            if (drawable == null) continue;
            drawable.setBounds(rect);
        }
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        for (Drawable drawable : this.drawables) {
            if (drawable == null) continue;
            drawable.setColorFilter(colorFilter);
        }
    }

    /**
     * Replaces the layer at the given index, or appends it when the index is out of range.
     */
    public final void setLayer(int index, @NotNull Drawable drawable) {
        // Any out-of-range index appends, including a negative one: on a three-layer list,
        // setLayer(-1, d) and setLayer(5, d) both add d at index 3.
        if (index < this.drawables.size() && index >= 0 && !this.drawables.isEmpty()) {
            this.drawables.set(index, drawable);
        } else {
            this.drawables.add(drawable);
        }
        // A new or replaced layer gets this drawable's current bounds, so it lines up with the
        // others without a separate setBounds call.
        this.updateLayerBounds();
    }

    public final void updateLayerBounds() {
        for (Drawable drawable : this.drawables) {
            if (drawable == null) continue;
            drawable.setBounds(this.getBounds());
        }
        // invalidateSelf asks the host callback to redraw with the changed layers.
        this.invalidateSelf();
    }
}
