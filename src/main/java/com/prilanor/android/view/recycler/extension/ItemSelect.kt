/*
 * Builds an ItemSelection from an adapter, the previously selected key and a function that maps an
 * item to its key.
 */
package com.prilanor.android.view.recycler.extension

import com.prilanor.android.view.recycler.list.BaseListAdapter
import com.prilanor.android.view.recycler.list.itemAt
import itemselect.ItemSelection

fun <ITEM : Any, K : Any> singleSelection(
    adapter: BaseListAdapter<ITEM, *>,
    oldKey: K?,
    block: (ITEM) -> K?
): ItemSelection<ITEM, K> {
    return ItemSelection(
        adapter,
        oldKey,
        block,
        { adapter1, position ->
            adapter1.itemAt(position)
        }
    )
}
