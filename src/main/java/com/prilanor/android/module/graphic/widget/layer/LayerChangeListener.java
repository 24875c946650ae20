/*
 * Callback that the layer check and subscribe listeners call after adding or removing a
 * composition layer.
 */
package com.prilanor.android.module.graphic.widget.layer;

import com.prilanor.android.module.entity.Composition;

import org.jetbrains.annotations.NotNull;

public interface LayerChangeListener {
    void removeLayer(@NotNull Composition.Layer layer);

    void addLayer(@NotNull Composition.Layer layer);
}
