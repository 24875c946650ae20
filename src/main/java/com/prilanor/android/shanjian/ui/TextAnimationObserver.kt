/*
 * Feeds TextAnimationFragment from several LiveData streams chosen by type: a load state, a new
 * animation list, a visibility flag for the name, seek bar and progress views, and a target-view
 * pair. List and target changes both select the item whose id matches the current layer's
 * textAnimation sourceId, with index 0 as the fallback.
 */
package com.prilanor.android.shanjian.ui

import android.view.View
import androidx.lifecycle.Observer
import com.prilanor.android.module.entity.MTextAnimation

class TextAnimationObserver(
    private val fragment: TextAnimationFragment,
    private val type: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?): Unit = fragment.run {
        when (type) {
            0 -> {
                if (adapter.isEmpty()) {
                    binding.stateView.visibility = View.VISIBLE
                    binding.stateView.setNetworkState(
                        OriginSuccess
                    )
                }
            }
            1 -> {
                value as List<MTextAnimation>
                adapter.replaceItems(value)
                val index = adapter.getItems(false).indexOfFirst {
                    it.id == currentLayer?.textAnimation?.sourceId
                }
                // indexOfFirst returns -1 when nothing matches, and that is coerced to 0 so the
                // first item is chosen.
                selectIndex(index.coerceAtLeast(0))
            }
            2 -> {
                value as Boolean
                binding.tvName.visibility = if (value) View.VISIBLE else View.INVISIBLE
                binding.seekbar.visibility = if (value) View.VISIBLE else View.INVISIBLE
                binding.tvProgress.visibility = if (value) View.VISIBLE else View.INVISIBLE
            }
            else -> {
                val (_, view) = value as Pair<*, View?>
                if (pendingData != view) {
                    binding.list.scrollToPosition(0)
                }
                currentLayer?.textAnimation?.let {
                    val idx = adapter.getItems(false)
                        .indexOfFirst { item -> item.id == it.sourceId }.coerceAtLeast(0)
                    // After coercion idx is never negative, so this check only skips selection
                    // when the list is empty.
                    if (idx in 0 until adapter.getItems(false).size) {
                        selectIndex(idx)
                    }
                } ?: selectIndex(0)
                // Keeping the last view means the list scrolls to the top only when the target
                // view actually changes.
                pendingData = view
            }
        }
    }
}
