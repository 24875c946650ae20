/*
 * Decides whether a point of a layer's view is shown, for a given PointGravity. Image and sticker
 * layers hide ordinal 1. They show points that depend on size only when the view exceeds 60 dp in
 * one dimension or 20 dp in both. Text layers hide TOP_LEFT and show BOTTOM_CENTER, BOTTOM_RIGHT
 * and TOP_RIGHT only above 40 dp in both dimensions. Every other layer shows all points.
 */
package com.prilanor.android.module.graphic.widget.preview;

import android.view.View;

import com.prilanor.android.common.widget.RemovableView;
import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.ext.ThemeInfoKt;
import com.prilanor.android.module.ext.Usage;

import org.jetbrains.annotations.NotNull;

import com.prilanor.android.view.common.ViewUtils;

public final class LayerBoundsChecker implements RemovableView.RLayoutParams.PointFilter {

    public LayerBoundsChecker(@NotNull Composition.Layer layer) {
        this.layer = layer;
    }

    @NotNull
    public final Composition.Layer layer;

    @Override
    public boolean shouldShow(@NotNull View view, @NotNull RemovableView.PointGravity gravity) {
        if (this.layer.getUsage() == Usage.IMAGE.getValue() || this.layer.getUsage() == Usage.STICKER.getValue()) {
            // 按 PointGravity 的序号匹配
            switch (gravity.ordinal()) {
                // Ordinals 7 and 8 depend on height, 5 and 6 on width, and 2 and 3 on both;
                // ordinal 0, ordinal 4 and any above 8 are always shown.
                case 7:
                case 8:
                    if (view.getHeight() > ViewUtils.dpToPx(60)) {
                        return true;
                    }
                    break;
                case 5:
                case 6:
                    if (view.getWidth() > ViewUtils.dpToPx(60)) {
                        return true;
                    }
                    break;
                case 1:
                    break;
                case 2:
                case 3:
                    if (view.getWidth() > ViewUtils.dpToPx(20) && view.getHeight() > ViewUtils.dpToPx(20)) {
                        return true;
                    }
                    break;
                default:
                    return true;
            }
        } else {
            if (!ThemeInfoKt.isTextLayer(this.layer)) {
                return true;
            }
            switch (gravity) {
                case BOTTOM_CENTER:
                case BOTTOM_RIGHT:
                case TOP_RIGHT:
                    if (view.getWidth() > ViewUtils.dpToPx(40) && view.getHeight() > ViewUtils.dpToPx(40)) {
                        return true;
                    }
                    break;
                case TOP_LEFT:
                    break;
                default:
                    return true;
            }
        }
        return false;
    }
}
