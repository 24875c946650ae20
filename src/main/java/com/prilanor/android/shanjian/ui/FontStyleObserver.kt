/*
 * Applies two LiveData streams to FontStyleFragment by type. A size value updates the seek bar,
 * and any pair value scrolls the style, color and typeface lists back to the top.
 */
package com.prilanor.android.shanjian.ui

import androidx.lifecycle.Observer
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import kotlin.math.roundToInt

internal class FontStyleObserver(
    private val fragment: FontStyleFragment,
    private val type: Int
) : Observer<Any?>{

    override fun onChanged(value: Any?): Unit = fragment.run {
        when(type) {
            0 -> {
                val progress = value as Float
                if (isVisible && isAdded) {
                    if (selectedButton == binding.btnColor) {
                        // Progress is offset by the range start: with a range starting at 12, a
                        // size of 20.4 gives 8.4, which rounds to progress 8.
                        binding.seekbar.progress = (progress - fontSizeRange.first).roundToInt()
                    }
                }
            }
            else -> {
                value as Pair<*, *>
                (binding.rvStyle.originView as RecyclerViewWrapper).scrollToPosition(0)
                binding.rvColor.scrollToPosition(0)
                binding.rvTypeface.scrollToPosition(0)
            }
        }
    }
}
