/*
 * A list row holder for sticker items that passes the row view and view component to
 * ComponentItemViewHolder and keeps a reference to the StickerAdapter it was built with.
 */
package com.prilanor.android.shanjian.adapter;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import app.base2.ComponentItemViewHolder;
import com.prilanor.android.module.entity.MStickerInfo;

import org.jetbrains.annotations.NotNull;

public class StickerHolder extends ComponentItemViewHolder<MStickerInfo> {
    @NotNull
    public final StickerAdapter adapter;

    public StickerHolder(@NotNull StickerAdapter adapter, @NotNull View itemView, @NotNull ViewComponent component) {
        super(itemView, component);
        this.adapter = adapter;
    }
}
