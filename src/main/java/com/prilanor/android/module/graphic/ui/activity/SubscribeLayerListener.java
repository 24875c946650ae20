package com.prilanor.android.module.graphic.ui.activity;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.graphic.widget.layer.LayerChangeListener;

import org.jetbrains.annotations.NotNull;

/**
 * Refreshes the target view and layers on every layer added or removed in the subscribe page's layer panel.
 */
public final class SubscribeLayerListener implements LayerChangeListener {
    public final SubscribeStyleActivity activity;

    public SubscribeLayerListener(SubscribeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void removeLayer(@NotNull Composition.Layer layer) {
        activity.getBinding().previewCurtain.refreshTargetView();
        activity.getBinding().layersControl.refresh();
    }

    @Override
    public void addLayer(@NotNull Composition.Layer layer) {
        activity.getBinding().previewCurtain.refreshTargetView();
        activity.getBinding().layersControl.refresh();
    }
}
