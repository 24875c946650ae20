/*
 * Single-choice list of background colors, each drawn as a rounded swatch from its colorHex. A tap
 * checks the row and passes the whole MBackgroundColor to onItemSelected. The holder shows the
 * border only on the checked position.
 */
package com.prilanor.android.module.graphic.adapter

import android.graphics.Color
import android.view.View
import base.common.ui.adapter.check.CheckableRecyclerAdapter
import base.common.ui.recycler.holder.RvHolderBase
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemBackgroundColorBinding
import com.prilanor.android.module.graphic.model.MBackgroundColor
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import util.ext.dimension.dpf

class ColorBgAdapter(
    component: ViewComponent,
    val onItemSelected: (MBackgroundColor) -> Unit,
) : CheckableRecyclerAdapter<MBackgroundColor, ColorBgAdapter.ViewHolder>(component) {

    init {
        checkMode = CheckMode.Single
    }

    override fun onCheckStateChanged(
        newItem: MBackgroundColor,
        position: Int,
        firstCheckInLooper: Boolean,
    ): Boolean {
        super.onCheckStateChanged(newItem, position, firstCheckInLooper)
        // After delegating to the base handling, this always returns true for every change.
        return true
    }

    override fun onItemViewTypeLayout(type: Int): Int = R.layout.item_background_color

    override fun onCreateHolder(itemView: View, viewType: Int): RvHolderBase {
        return ViewHolder(itemView, component)
    }

    override fun onBindHolder(holder: ViewHolder, item: MBackgroundColor, position: Int) {
        // Tapping a row checks its position and reports its item.
        holder.binding.root.setOnClickListener {
            checkItemAt(position, true, false)
            onItemSelected(item)
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) : LocalRvHolderBase(itemView, component) {

        val binding = ItemBackgroundColorBinding.bind(itemView)

        override fun setupObject(item: Any?, position: Int) {
            // The cast throws ClassCastException if the list ever holds anything other than an
            // MBackgroundColor.
            item as MBackgroundColor
            binding.viewBorder.visibility =
                if (isChecked(position)) View.VISIBLE else View.GONE
            // parseColor throws on a malformed colorHex, so each item needs a valid color string.
            // The corners here use 4dp, against 2dp in the plain color list.
            binding.viewColor.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(item.colorHex))
                .setCornersRadius(4.dpf)
                .build()
        }
    }
}
