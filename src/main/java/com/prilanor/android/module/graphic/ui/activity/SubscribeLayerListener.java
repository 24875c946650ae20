package com.prilanor.android.module.graphic.ui.activity;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.graphic.widget.CurtainView;
import com.prilanor.android.module.graphic.widget.layer.LayerChangeListener;

import org.jetbrains.annotations.NotNull;

/**
 * Refreshes the target view and layers on every selection change, in both directions.
 */
public final class SubscribeLayerListener implements LayerChangeListener {
    public final SubscribeStyleActivity activity;

    public SubscribeLayerListener(SubscribeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayerSelected(@NotNull Composition.Layer layer) {
        CurtainView.refreshTargetView$default(activity.getBinding().previewCurtain, null, 1);
        activity.getDocumentViewModel().refreshLayers();
    }

    @Override
    public void onLayerUnselected(@NotNull Composition.Layer layer) {
        CurtainView.refreshTargetView$default(activity.getBinding().previewCurtain, null, 1);
        activity.getDocumentViewModel().refreshLayers();
    }
}
