/*
 * Shared click listener that runs one of two actions, picked by the constructor that built it. The
 * document constructor sets action 0, and a click opens DocumentMoreDialog with rename and delete
 * callbacks for that document. The layer constructor sets action 1, and a click adds or removes a
 * layer depending on the visibility toggle, then notifies the holder's layer listener. The four
 * Object fields hold different types for each action and are cast back in onClick, so they must
 * match the constructor used.
 */
package com.prilanor.android.module.graphic.adapter;

import android.view.View;

import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.graphic.databinding.ItemLayersImageSubBinding;
import com.prilanor.android.module.graphic.model.MDocument;
import com.prilanor.android.module.graphic.ui.dialog.DocumentMoreDialog;
import com.prilanor.android.module.graphic.widget.layer.subsuribe.PreviewImageLayerHolder;

public final class ClickActionListener implements View.OnClickListener {
    // 0: document "more" menu, otherwise: layer visibility toggle
    public final int action;
    public final Object holder;
    public final Object data;
    public final Object owner;
    public final Object extra;

    @Override
    public final void onClick(View view) {
        String coverPath;
        switch (action) {
            case 0:
                DocumentListAdapter.DocumentViewHolder documentHolder = (DocumentListAdapter.DocumentViewHolder) holder;
                String text = (String) data;
                DocumentListAdapter adapter = (DocumentListAdapter) owner;
                MDocument document = (MDocument) extra;
                new DocumentMoreDialog(documentHolder.component, text, new RenameDialogCallback(adapter, document), new DeleteDialogCallback(adapter, document)).show();
                break;
            default:
                PreviewImageLayerHolder layerHolder = (PreviewImageLayerHolder) holder;
                MThemeInfo themeInfo = (MThemeInfo) data;
                Composition.Layer currentLayer = (Composition.Layer) owner;
                // The toggle's current checked state decides the direction: checked adds a layer
                // and unchecked removes one.
                if (((ItemLayersImageSubBinding) extra).ivVisible.isChecked()) {
                    Object cover = layerHolder.coverProvider.invoke();
                    // A cover that is not a String, including null, falls back to an empty path
                    // passed to addLayer.
                    if (cover instanceof String) {
                        coverPath = (String) cover;
                    } else {
                        coverPath = "";
                    }
                    Composition.Layer addedLayer = layerHolder.getLayersBiz().addLayer(themeInfo, coverPath);
                    // The listener is told only when addLayer actually returned a layer.
                    if (addedLayer != null) {
                        layerHolder.layerListener.onLayerAdded(addedLayer);
                    }
                } else {
                    Composition.Layer removedLayer = layerHolder.getLayersBiz().removeLayer();
                    // The same holds for removal: a null result means no callback fires.
                    if (removedLayer != null) {
                        layerHolder.layerListener.onLayerRemoved(removedLayer);
                    }
                }
                break;
        }
    }

    public ClickActionListener(DocumentListAdapter.DocumentViewHolder holder, String data, DocumentListAdapter owner, MDocument extra) {
        this.action = 0;
        this.holder = holder;
        this.data = data;
        this.owner = owner;
        this.extra = extra;
    }

    public ClickActionListener(PreviewImageLayerHolder holder, MThemeInfo data, Composition.Layer owner, ItemLayersImageSubBinding extra) {
        this.action = 1;
        this.holder = holder;
        this.data = data;
        this.owner = owner;
        this.extra = extra;
    }

}
