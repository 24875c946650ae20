/*
 * Lists filter labels in a single-choice list, where a click checks the tapped position. Each row
 * shows the filter title and count. Checked rows get a stroked background, bold text and the
 * normal font color, while other rows get the plain background, normal weight and the secondary
 * description color. Both backgrounds are built once in the constructor and shared by every row.
 */
package com.prilanor.android.module.live_cut.adapter;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.live_cut.R;
import com.prilanor.android.module.live_cut.databinding.ItemFilterLabelBinding;
import com.prilanor.android.module.live_cut.ext.FilterEntity;
import com.prilanor.android.view.recycler.CheckMode;
import com.noober.background.drawable.DrawableCreator;

import density.DensityUtils;

import app.drag.recycler.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import app.base2.ComponentAdapter;
import app.base2.ComponentItemViewHolder;

public final class FilterLabelAdapter extends ComponentAdapter {
    public final Drawable unselectedBackground;
    public final Drawable selectedBackground;

    public FilterLabelAdapter(@NotNull ViewComponent component) {
        super(component);
        setCheckMode(CheckMode.Single);
        // The two drawables share the same fill and 2 dp corner radius. The selected one only adds
        // a 2 dp border in the normal font color.
        this.unselectedBackground = new DrawableCreator.Builder()
                .setSolidColor(0xFFF3F3F3)
                .setCornersRadius(DensityUtils.dpToPx(2))
                .build();
        this.selectedBackground = new DrawableCreator.Builder()
                .setSolidColor(0xFFF3F3F3)
                .setCornersRadius(DensityUtils.dpToPx(2))
                .setStrokeColor(component.getAppColor(R.color.app_font_normal_color))
                .setStrokeWidth(DensityUtils.dpToPx(2))
                .build();
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new FilterViewHolder(itemView, component);
    }

    @Override
    public boolean acceptItem(Object item, int position, boolean checked) {
        // Items are cast to FilterEntity, so an item of any other type throws ClassCastException.
        // The parent's result is ignored, and every item is accepted.
        super.acceptItem((FilterEntity) item, position, checked);
        return true;
    }

    @Override
    public int getLayoutRes(int viewType) {
        return R.layout.item_filter_label;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, Object item, int position) {
        // A click only updates the check state at the tapped position, under the Single mode set
        // in the constructor.
        updateCheck(position, true, false);
    }

    public final class FilterViewHolder extends ComponentItemViewHolder {
        @NotNull
        public final ItemFilterLabelBinding binding;

        public FilterViewHolder(@NotNull View view, @NotNull ViewComponent component) {
            super(view, component);
            this.binding = ItemFilterLabelBinding.bind(view);
        }

        @Override
        public void onBind(Object item, int extra) {
            FilterEntity filterEntity = (FilterEntity) item;
            ItemFilterLabelBinding _binding = this.binding;

            _binding.labelName.setText(filterEntity.getTitle());
            _binding.labelCount.setText(String.valueOf(filterEntity.getCount()));
            // extra serves as the row position for the check lookup. Both branches set the
            // background, both typefaces and the count color, so a rebound holder keeps no styling
            // from its previous item.
            if (FilterLabelAdapter.this.isChecked(extra)) {
                _binding.labelBg.setBackground(FilterLabelAdapter.this.selectedBackground);
                _binding.labelName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                _binding.labelCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                _binding.labelCount.setTextColor(component.getAppColor(R.color.app_font_normal_color));
            } else {
                _binding.labelBg.setBackground(FilterLabelAdapter.this.unselectedBackground);
                _binding.labelName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                _binding.labelCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                _binding.labelCount.setTextColor(component.getAppColor(R.color.app_font_secondary_desc_color));
            }

        }
    }
}
