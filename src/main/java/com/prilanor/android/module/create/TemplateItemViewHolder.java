/*
 * Wraps one TemplateItemView as the item view and keeps it as a typed field, so binding code
 * reaches it without a cast.
 */
package com.prilanor.android.module.create;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

/**
 * 模板项 ViewHolder
 */
public final class TemplateItemViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final TemplateItemView templateView;

    public TemplateItemViewHolder(@NotNull TemplateItemView templateView) {
        super(templateView);
        this.templateView = templateView;
    }
}
