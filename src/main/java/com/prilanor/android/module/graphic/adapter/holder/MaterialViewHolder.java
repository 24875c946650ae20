/*
 * Holds a Material item's view and keeps the parent ViewComponent in the public component2 field,
 * besides passing it to the ComponentViewHolder base.
 */
package com.prilanor.android.module.graphic.adapter.holder;

import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.graphic.model.Material;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentViewHolder;

public class MaterialViewHolder extends ComponentViewHolder<Material> {
    @NotNull
    public final ViewComponent component2;

    public MaterialViewHolder(@NotNull View itemView, @NotNull ViewComponent parent) {
        super(itemView, parent);
        this.component2 = parent;
    }
}
