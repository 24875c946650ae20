/*
 * Looks up the item at a position in an adapter of untyped items.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.getItemAt

internal object MultiSelectionLookup : (BaseListAdapter<Any, *>, Int) -> Any {
    override fun invoke(adapter: BaseListAdapter<Any, *>, position: Int): Any {
        // Delegates to getItemAt with the position unchanged.
        return adapter.getItemAt(position)
    }

}
