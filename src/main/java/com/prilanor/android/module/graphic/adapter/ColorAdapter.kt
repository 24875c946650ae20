/*
 * Single-choice swatch list whose items are hex color strings, optionally led by a transparent
 * entry. A tap checks the row, reports the hex through onItemSelected, and reports through
 * onEnableChange whether that hex differs from transparent. selectColor applies the same check
 * from outside and scrolls to it, but never calls onItemSelected. The holder draws each swatch
 * from its hex, shows the border only on the checked position, and shows the none marker only at
 * position 0 when firstNone is set.
 */
package com.prilanor.android.module.graphic.adapter

import android.graphics.Color
import android.view.View
import base.common.ui.adapter.check.CheckableRecyclerAdapter
import base.common.ui.recycler.holder.RvHolderBase
import base.common.ui.settings.list.check.CheckDefaults
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.ItemColorBinding
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import util.ext.dimension.dpf

class ColorAdapter(
    component: ViewComponent,
    val firstNone: Boolean,
    val onEnableChange: ((enable: Boolean) -> Unit)?,
    val onItemSelected: ((colorHex: String) -> Unit)?,
) : CheckableRecyclerAdapter<String, ColorAdapter.ViewHolder>(component) {

    init {
        checkMode = CheckMode.Single
        disableFireCheckWhenLooper = CheckDefaults.disableFireCheckWhenLooper()
        // Transparent first entry stands for "no color"
        if (firstNone) {
            // Inserting at index 0 shifts every later color down one slot, and setupObject relies
            // on position 0 to place the none marker.
            addLocalObject(0, "#00000000")
        }
    }

    override fun onCheckStateChanged(
        newItem: String?,
        position: Int,
        firstCheckInLooper: Boolean,
    ): Boolean {
        super.onCheckStateChanged(newItem, position, firstCheckInLooper)
        return true
    }

    override fun onItemViewTypeLayout(type: Int): Int = R.layout.item_color

    override fun onCreateHolder(itemView: View, viewType: Int): RvHolderBase {
        return ViewHolder(itemView, component)
    }

    override fun onBindHolder(holder: ViewHolder, item: String, position: Int) {
        // Tapping a row checks its position and reports it.
        holder.itemView.setOnClickListener {
            checkItemAt(position, true, false)
            onItemSelected?.invoke(item)
            // The comparison is an exact string match, so only the literal "#00000000" reports
            // false; a transparent color written any other way reports true.
            onEnableChange?.invoke("#00000000" != item)
        }
    }

    fun selectColor(filaged: String?) {
        // A missing color selects the "none" entry when it is shown
        if (filaged == null && firstNone) {
            selectColor("#00000000")
            return
        }
        // Items are matched by string equality, so if the list holds duplicates, the first equal
        // entry decides the position.
        val color = getCurrentList(false).firstOrNull {
            it == filaged
        }
        if (color != null) {
            val position = getPositionOf(color)
            if (position !in 0..adapterItemCount) return
            checkObject(position)
            recyclerView.smoothScrollToPosition(position)
            // Unlike a tap, this path reports only the enable state.
            onEnableChange?.invoke("#00000000" != color)
        } else {
            // A hex that is absent from the list, or null when there is no none entry, clears the
            // check.
            checkNoneCheckedItem()
        }
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase(itemView, component) {

        val binding = ItemColorBinding.bind(itemView)

        override fun setupObject(item: Any?, position: Int) {
            item as String
            binding.viewBorder.visibility =
                if (isChecked(position)) View.VISIBLE else View.GONE
            // Color.parseColor throws IllegalArgumentException on a malformed string, so every
            // item must be a parsable color.
            binding.viewColor.background =
                DrawableCreator.Builder().setSolidColor(Color.parseColor(item))
                    .setCornersRadius(2.dpf).build()
            binding.viewNone.visibility =
                if (position == 0 && firstNone) View.VISIBLE else View.GONE
        }
    }
}
