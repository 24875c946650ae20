/*
 * Callback that receives the list of preview item holders through onItemsChanged.
 */
package com.prilanor.android.module.graphic.widget.preview;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PreviewItemsListener {
    void onItemsChanged(@NotNull List<? extends PreviewItemHolder<?>> items);
}
