/*
 * Turns a swipe on a row into removing the item at that position.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.removeAt

internal object SwipeRemoveItem : (BaseListAdapter<*, *>, Int, Int) -> Unit {
    /**
     * The swipe direction is ignored, so every direction removes the item.
     */
    override fun invoke(adapter: BaseListAdapter<*, *>, position: Int, direction: Int) {
        adapter.removeAt(position)
    }
}
