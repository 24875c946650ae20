/*
 * Binds goods package entries to selectable count items. Each item's text view shows the entry
 * name. Whether the shared selection holds the entry's id decides two things: the text color, and
 * which of two shared rounded, stroked backgrounds the view gets. Both drawables take their colors
 * from uiState and are reconfigured on every bind, so a changed uiState shows on the next rebind.
 */
package com.prilanor.android.module.pay.adapter

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import adapter.BaseBindingAdapter
import androidx.viewbinding.ViewBinding
import com.prilanor.android.module.pay.GoodsPackageEntry
import com.prilanor.android.module.pay.databinding.ItemPowerCountBinding
import com.prilanor.android.view.recycler.extension.createSelection
import dimension.DimensionUtils
import selection.Selection

class GoodsPackageAdapter(var uiState: UIState) : BaseBindingAdapter() {

    /**
     * Tracks selected entries by their id, so selection follows the id rather than the entry
     * object.
     */
    val selection: Selection<GoodsPackageEntry, String> = createSelection(
        null,
        { it.id }
    )

    var selectedBackground: GradientDrawable = GradientDrawable()
    var unselectedBackground: GradientDrawable = GradientDrawable()

    override fun createInflater(): (LayoutInflater, ViewGroup?, Boolean) -> ItemPowerCountBinding = ItemPowerCountBinding::inflate

    override fun onBind(binding: ViewBinding, item: Any) {
        binding as ItemPowerCountBinding
        item as GoodsPackageEntry
        with(binding) {
            tvCount.isSelected = selection.isSelected(item)
            tvCount.setTextColor(if (tvCount.isSelected) uiState.selectedTextColor else uiState.unSelectedTextColor)
            tvCount.text = item.name
            
            selectedBackground.setStroke(DimensionUtils.dpToPx(1), uiState.selectedStrokeColor)
            selectedBackground.setColor(uiState.selectedSolidColor)
            selectedBackground.cornerRadius = DimensionUtils.dpToPxRadius(4)
            
            unselectedBackground.setStroke(DimensionUtils.dpToPx(1), uiState.unSelectedStrokeColor)
            unselectedBackground.setColor(uiState.unSelectedSolidColor)
            unselectedBackground.cornerRadius = DimensionUtils.dpToPxRadius(4)
            
            // Clearing first makes the next assignment a change of drawable, even when the same
            // shared instance was already set.
            tvCount.background = null
            tvCount.background = if (tvCount.isSelected) selectedBackground else unselectedBackground
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return false
    }
}
