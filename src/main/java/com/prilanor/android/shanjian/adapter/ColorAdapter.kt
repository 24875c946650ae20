/*
 * Shows a single-choice palette of hex color strings, filled during construction with a fixed
 * preset list, plus a transparent "none" entry at index 0 when showNoneOption is set. A click
 * checks the swatch, passes its string to onColorSelected and tells onSelectedChange whether the
 * color differs from the transparent default. selectColor lets a caller set the check from
 * outside, or clear it when the color is not in the list.
 */
package com.prilanor.android.shanjian.adapter

import android.graphics.Color
import android.view.View
import app.base2.ComponentAdapter
import app.base2.ComponentItemViewHolder
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.ItemColorBinding
import com.prilanor.android.view.recycler.CheckMode
import com.noober.background.drawable.DrawableCreator
import com.prilanor.android.view.common.ViewUtils

class ColorAdapter(
    component: ViewComponent,
    private val showNoneOption: Boolean,
    private val onSelectedChange: ((Boolean) -> Unit)?,
    private val onColorSelected: ((String) -> Unit)?
) : ComponentAdapter<String, ColorAdapter.ColorHolder>(component) {

    init {
        checkMode = CheckMode.Single

        // Preset palette
        with(
            addAll(
                arrayListOf(
                    "#b2d9ff", "#b4ffb2", "#fff1b2", "#ffd1b2", "#ffb2b2", "#cfb2ff",
                    "#7fbfff", "#82ff7f", "#ffe87f", "#ffb57f", "#ff7fae", "#997fff", "#4ca6ff", "#4fff4c", "#ffcf4c",
                    "#ff974c", "#ff4c4c", "#8b4cff", "#2491ff", "#54ffdd", "#ffff19", "#ff6a00", "#ff0000", "#5928b1",
                    "#ffffff", "#cccccc", "#999999", "#666666", "#333333", "#000000", "#213943", "#4d4027", "#562820",
                    "#215085", "#000a3b", "#0a2257", "#322073", "#1a6287", "#265aaf", "#8200ff", "#ff4800", "#37c3ff"
                )
            )
        ) {
            // The transparent entry goes in front of the presets, shifting every preset one index
            // later; onBind relies on index 0 for the "none" overlay.
            if (showNoneOption){
                insertItem(0, "#00000000")
            }
        }
    }

    inner class ColorHolder(itemView: View, component: ViewComponent) :
        ComponentItemViewHolder<String>(itemView, component) {
        private val binding = ItemColorBinding.bind(itemView)

        override fun onBind(item: String, index: Int) {
            val color = item as String
            // The extra border appears for any string ending in "ffffff", ignoring case, such as
            // "#ffffff" or "#FFFFFF".
            binding.whiteBorder.visibility = if (color.endsWith("ffffff", true)) View.VISIBLE else View.GONE
            binding.viewBorder.visibility = if (isChecked(index)) View.VISIBLE else View.GONE
            // Color.parseColor accepts #RRGGBB and #AARRGGBB and throws IllegalArgumentException
            // on any other string.
            val background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor(color))
                .setCornersRadius(ViewUtils.dpToPx(2).toFloat()).build()
                binding.viewColor.background = background

            // The "none" overlay appears only at index 0, and only when the option was inserted.
            binding.viewNone.visibility = if (index == 0 && showNoneOption) View.VISIBLE else View.GONE
        }
    }

    override fun createViewHolder(view: View, viewType: Int): ColorHolder {
        return ColorHolder(view, component)
    }

    override fun onItemClick(holder: ColorHolder, item: String, position: Int) {
        holder as ColorHolder
        val color = item as String
        updateCheck(position, true, false)
        onColorSelected?.invoke(color)
        // For example, clicking "#00000000" reports false and any preset color reports true.
        onSelectedChange?.invoke(defaultColor != color)
    }

    /**
     * Declared below onItemClick but set during construction, so it is ready before any click.
     */
    private val defaultColor = "#00000000"

    fun selectColor(color: String?) {
        // Finds the first equal string and its index; a null color or one not in the list gives
        // null and clears all checks.
        val position = getItems(false).firstOrNull { it == color }?.let {
            indexOfItem(it)
        }
        if (position != null) {
            // Indices outside 0..dataSize return without changing the check or scrolling.
            if (position < 0 || position > dataSize) {
                return
            }
            checkAt(position)
            // Scrolls the list so the newly checked swatch comes into view.
            recyclerView.smoothScrollToPosition(position)
        } else {
            uncheckAll()
        }
    }

    override fun acceptItem(item: String, index: Int, isBatch: Boolean): Boolean {
        super.acceptItem(item, index, isBatch)
        return true
    }

    override fun getLayoutRes(viewType: Int): Int {
        return R.layout.item_color
    }
}
