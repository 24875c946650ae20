/*
 * Turns a checkbox on an image layer holder into layer edits. Checking adds a cover layer built
 * from the theme and the holder's current image path, and unchecking locks the current layer.
 * Either resulting layer, when not null, is reported to the holder's layer change listener.
 */
package com.prilanor.android.module.graphic.widget.layer;

import android.widget.CompoundButton;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.MThemeInfo;

public final class LayerCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ImageLayerHolder holder;

    public final MThemeInfo themeInfo;

    public LayerCheckListener(ImageLayerHolder imageActivity, MThemeInfo themeInfo, Composition.Layer exist) {
        this.holder = imageActivity;
        this.themeInfo = themeInfo;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Object path = holder.pathProvider.invoke();
            // A provider that returns anything other than a String, including null, yields an
            // empty path.
            String imagePath = path instanceof String ? (String) path : "";
            Composition.Layer layer = holder.getLayerHelper().addCover(themeInfo, imagePath);
            if (layer != null) {
                holder.layerChangeListener.addLayer(layer);
            }
        } else {
            // Unchecking acts on whatever layer is current, not on one tied to this theme.
            Composition.Layer layer = holder.getLayerHelper().lockCurrentLayer();
            if (layer != null) {
                holder.layerChangeListener.removeLayer(layer);
            }
        }
    }
}
