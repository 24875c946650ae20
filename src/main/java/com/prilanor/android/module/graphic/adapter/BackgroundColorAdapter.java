/*
 * Shows a list of color swatches in single-check mode and reports the tapped color to a callback.
 * A click marks that position as checked through updateCheck and then invokes onColorSelected.
 * Each holder reads the checked state while binding to show or hide its selection border, and it
 * draws the swatch as a rounded solid drawable.
 */
package com.prilanor.android.module.graphic.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.entity.MBackgroundColor;
import com.prilanor.android.module.graphic.R;
import com.prilanor.android.module.graphic.databinding.ItemBackgroundColorBinding;
import com.prilanor.android.view.recycler.CheckMode;
import com.noober.background.drawable.DrawableCreator;

import com.prilanor.android.view.common.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentAdapter;
import app.base2.ComponentItemViewHolder;
import app.drag.recycler.BaseViewHolder;

public final class BackgroundColorAdapter extends ComponentAdapter {
    /**
     * Receives the tapped MBackgroundColor after the check state has been updated.
     */
    @NotNull
    public final Function1<MBackgroundColor, Unit> onColorSelected;

    public BackgroundColorAdapter(@NotNull ViewComponent component, @NotNull Function1<? super MBackgroundColor, Unit> onColorSelected) {
        super(component);
        this.onColorSelected = (Function1<MBackgroundColor, Unit>) onColorSelected;
        // The check mode is set in the constructor, before any holder binds and calls isChecked.
        this.setCheckMode(CheckMode.Single);
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new BackgroundColorHolder(view, this.component);
    }

    @Override
    public boolean acceptItem(Object item, int position, boolean checked) {
        // Delegates to the base acceptance with the item cast to MBackgroundColor, then accepts
        // every item whatever the base returned.
        super.acceptItem((MBackgroundColor) item, position, checked);
        return true;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_background_color;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object item, int position) {
        MBackgroundColor color = (MBackgroundColor) item;
        // The check update runs before the callback, so the selection is already applied when
        // onColorSelected runs.
        this.updateCheck(position, true, false);
        this.onColorSelected.invoke(color);
    }

    public final class BackgroundColorHolder extends ComponentItemViewHolder {
        @NotNull
        public final ItemBackgroundColorBinding binding;

        public BackgroundColorHolder(@NotNull View view, @NotNull ViewComponent component) {
            super(view, component);
            this.binding = ItemBackgroundColorBinding.bind(view);
        }

        @Override
        public void onBind(Object item, int position) {
            MBackgroundColor color = (MBackgroundColor) item;
            // The border follows the adapter's checked state for this position, so rebinding after
            // a check change moves the highlight.
            this.binding.viewBorder.setVisibility(BackgroundColorAdapter.this.isChecked(position) ? View.VISIBLE : View.GONE);

            Drawable drawable = (new DrawableCreator.Builder()).setSolidColor(color.getColor()).setCornersRadius(ViewUtils.dpToPx(4)).build();
            binding.viewColor.setBackground(drawable);
            // White swatches get an extra border so they stay visible
            View border = this.binding.whiteBorder;
            // Only an exact match with opaque Color.WHITE counts; a near-white or translucent
            // white swatch gets no extra border.
            boolean isWhite = color.getColor() == Color.WHITE;
            border.setVisibility(isWhite ? View.VISIBLE : View.GONE);
        }
    }

}
