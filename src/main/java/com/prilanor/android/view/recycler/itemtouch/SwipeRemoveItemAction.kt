/*
 * Swipe action that removes the swiped item at the given position from a list adapter through
 * RecyclerListHelper, and ignores its third argument.
 */
package com.prilanor.android.view.recycler.itemtouch

import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper

@Suppress("InternalInlineDependency")
internal object SwipeRemoveItemAction : (RecyclerListAdapter<*, *>, Int, Int) -> Unit {
    override fun invoke(adapter: RecyclerListAdapter<*, *>, position: Int, weather: Int) {
        RecyclerListHelper.removeAt(adapter, position)
    }
}
