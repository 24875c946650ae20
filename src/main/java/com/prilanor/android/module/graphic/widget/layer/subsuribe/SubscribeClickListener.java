/*
 * One click listener class holds three unrelated actions, chosen by type and stored in three
 * untyped fields that each constructor fills with different objects. Type 1 toggles a publish
 * account item unless its account has expired, type 2 selects a downloaded typeface or starts
 * downloading it, and type 0 adds or removes a text layer for a theme. onClick casts the fields
 * back according to type, so type and field contents must match the constructor that set them.
 */
package com.prilanor.android.module.graphic.widget.layer.subsuribe;

import android.view.View;

import com.prilanor.android.data.Cancelable;
import com.prilanor.android.module.api.FontAPI;
import com.prilanor.android.module.entity.Composition;
import com.prilanor.android.module.entity.MThemeInfo;
import com.prilanor.android.module.entity.TypefaceInfo;
import com.prilanor.android.module.entity.VideoAuthAccount;
import com.prilanor.android.module.ext.Usage;
import com.prilanor.android.module.graphic.databinding.ItemLayersTextSubBinding;
import com.prilanor.android.shanjian.ui.FontStyleDownloadListener;
import com.prilanor.android.shanjian.ui.FontStyleFragment;

import publish.account.PublishAccountAdapter;
import publish.account.PublishItem;

public final class SubscribeClickListener implements View.OnClickListener {
    /**
     * Set to 0, 1 or 2 by the constructor used; any value other than 1 or 2 goes to the text layer
     * branch.
     */
    public final int type;

    /**
     * The meaning of holder, target and binding differs per type: for type 0 they are text layer
     * holder, theme and item binding; for type 1 item, adapter and view holder; for type 2
     * adapter, typeface holder and typeface.
     */
    public final Object holder;
    public final Object target;
    public final Object binding;

    public SubscribeClickListener(PreviewTextLayerHolder previewTextLayerHolder, MThemeInfo itemTheme, ItemLayersTextSubBinding binding) {
        type = 0;
        holder = previewTextLayerHolder;
        target = itemTheme;
        this.binding = binding;
    }

    public SubscribeClickListener(PublishItem item, PublishAccountAdapter adapter, PublishAccountAdapter.AccountItemViewHolder viewHolder) {
        type = 1;
        holder = item;
        target = adapter;
        this.binding = viewHolder;
    }

    public SubscribeClickListener(FontStyleFragment.TypefaceAdapter adapter, FontStyleFragment.TypefaceAdapter.TypefaceHolder holder, TypefaceInfo typeFace) {
        type = 2;
        this.holder = adapter;
        target = holder;
        binding = typeFace;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 1: {
                PublishItem item = (PublishItem) holder;
                PublishAccountAdapter adapter = (PublishAccountAdapter) target;
                PublishAccountAdapter.AccountItemViewHolder viewHolder = (PublishAccountAdapter.AccountItemViewHolder) binding;
                Object account = item.value;
                // Only an expired VideoAuthAccount blocks the toggle; any other value, including
                // null, flips enabled and rebinds the row so it shows the new state.
                if (account instanceof VideoAuthAccount && ((VideoAuthAccount) account).isExpired()) {
                    adapter.component.showToast("\u8d26\u53f7\u5df2\u8fc7\u671f");
                } else {
                    item.enabled = !item.enabled;
                    viewHolder.bind(item);
                }
                return;
            }
            case 2: {
                FontStyleFragment.TypefaceAdapter adapter = (FontStyleFragment.TypefaceAdapter) holder;
                FontStyleFragment.TypefaceAdapter.TypefaceHolder typefaceHolder = (FontStyleFragment.TypefaceAdapter.TypefaceHolder) target;
                TypefaceInfo typeface = (TypefaceInfo) binding;
                FontAPI fontAPI = adapter.fontAPI;
                // A downloaded typeface is selected at once: the pending choice is cleared, the
                // selection is stored, the adapter is told of the change at its selected position,
                // and the selection callback receives the typeface.
                if (fontAPI.isDownloaded(typefaceHolder.context.getApplicationContext(), typeface)) {
                    adapter.pendingTypeface = null;
                    adapter.selectedTypeface = typeface;
                    adapter.notifySelectionChanged(false, adapter.selectedPosition);
                    adapter.onTypefaceSelected.invoke(typeface);
                } else {
                    // Otherwise the typeface is marked pending, even when a download for it is
                    // already running.
                    adapter.pendingTypeface = typeface;
                    // A visible progress bar means a download for this row is under way, so this
                    // check keeps a repeat click from starting another.
                    if (typefaceHolder.binding.progress.getVisibility() == View.GONE) {
                        Cancelable cancelable = adapter.fontAPI
                                .downloadFont(adapter.context.getApplicationContext(), typeface, new FontStyleDownloadListener(adapter, typeface), null);
                        // The returned handle is kept per typeface in downloadTasks, and the
                        // progress bar then marks the row as downloading.
                        adapter.downloadTasks.put(typeface, cancelable);
                        typefaceHolder.binding.progress.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                PreviewTextLayerHolder layerHolder = (PreviewTextLayerHolder) holder;
                MThemeInfo themeInfo = (MThemeInfo) target;
                // Checked adds a layer for this theme built from the holder's current text;
                // unchecked removes the current layer.
                if (((ItemLayersTextSubBinding) binding).ivVisible.isChecked()) {
                    Usage usage = layerHolder.getUsage();
                    // Only the TITLE and CONTENT usages add a layer; any other usage leaves the
                    // composition unchanged.
                    if (usage == Usage.TITLE) {
                        Composition.Layer layer = layerHolder.getLayersBiz().addTitle(themeInfo, layerHolder.getTextProvider().invoke());
                        if (layer != null) {
                            layerHolder.getLayerListener().addLayer(layer);
                        }
                    } else if (usage == Usage.CONTENT) {
                        Composition.Layer layer = layerHolder.getLayersBiz().addContent(themeInfo, layerHolder.getTextProvider().invoke());
                        if (layer != null) {
                            layerHolder.getLayerListener().addLayer(layer);
                        }
                    }
                } else {
                    // Unchecking removes whatever layer is current, not necessarily this theme's
                    // layer.
                    Composition.Layer layer = layerHolder.getLayersBiz().lockCurrentLayer();
                    // A null layer is not reported to the listener.
                    if (layer != null) {
                        layerHolder.getLayerListener().removeLayer(layer);
                    }
                }
            }
        }
    }
}
