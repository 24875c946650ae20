/*
 * Reacts to LiveData values on behalf of a CommonAlbumFragment, with the mode fixed at
 * construction deciding how each value is cast and used. Mode 0 takes a bucket name, relabels the
 * title and collapses the bucket panel. Any other mode takes the selected items and updates the
 * add button, the selector strip's slide and the selected-items list.
 */
package com.prilanor.android.module.album.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.prilanor.android.module.api.album.entity.IAlbumItem
import com.prilanor.android.module.api.album.entity.SelectedItem
import com.prilanor.android.module.api.album.selector

// mode 0: 监听bucket名称, 其他: 监听已选item
class AlbumStateObserver(
    private val fragment: CommonAlbumFragment,
    private val mode: Int
) : Observer<Any> {

    override fun onChanged(t: Any) {
        when (mode) {
            0 -> {
                val b = t as String
                // The sentinel bucket name is shown under the same fixed label that view setup
                // uses.
                fragment.binding.tvBucket.text = if (b == "MediaScanner.allInOne") "相机胶卷" else b
                fragment.setMoreExpanded(false)
            }
            else -> {
                val selected = t as List<IAlbumItem>
                // A single-item cap with the selector strip hidden ends the page on the first
                // pick, and the return skips every button and list update.
                if (selected.isNotEmpty()
                    && fragment.viewModel.selector.maxMultiSelectNum == 1
                    && fragment.binding.layoutSelector.visibility != View.VISIBLE) {
                    fragment.postVisible({
                        // 单选
                        fragment.setResult(null)
                        fragment.finish()
                    })
                    return
                }
                if (selected.isEmpty()) {
                    fragment.binding.btnSelect.alpha = 0.5f
                    fragment.binding.btnSelect.text = "添加(0)"
                    fragment.animateSelector(false)
                }
                else {
                    // Example: minMultiSelectNum 3 with 2 items gives alpha 0.5 and a disabled
                    // button, while 3 items give alpha 1 and an enabled one.
                    val mix = selected.size >= fragment.viewModel.selector.minMultiSelectNum
                    fragment.binding.btnSelect.alpha = if (mix) 1f else 0.5f
                    fragment.binding.btnSelect.text = "添加(${selected.size})"
                    fragment.animateSelector(true)
                }
                fragment.binding.btnSelect.isEnabled = selected.size >= fragment.viewModel.selector.minMultiSelectNum
                // 更新
                fragment.adapter.replaceAll(
                    selected.mapTo(ArrayList<IAlbumItem>()) { SelectedItem(it) },
                    {
                        fragment.adapter.notifyDataSetChanged()
                        // Scrolls only after the adapter holds the new list, so the last index
                        // exists.
                        if (selected.size > 1) {
                            fragment.binding.selectedList.scrollToPosition(selected.lastIndex)
                        }
                    }
                )
            }
        }
    }
}
