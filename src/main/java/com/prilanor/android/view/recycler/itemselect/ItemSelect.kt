/*
 * Extension factories that attach key-based selection to a RecyclerListAdapter, choosing multi-key
 * ItemSelector or single-key ItemSelection and supplying an item provider that reads items with
 * getItemAt; the returned object registers its own data observer on the adapter when built.
 */
package com.prilanor.android.view.recycler.itemselect

import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItemAt

fun <ITEM : Any, K : Any> RecyclerListAdapter<ITEM, *>.multiSelection(
    maxSelectSize: Int = Int.MAX_VALUE,
    initKeys: List<K>? = null,
    keySelector: (ITEM) -> K
): ItemSelector<ITEM, K> {
    // Both checks throw IllegalArgumentException up front; a null initKeys skips the size check,
    // while maxSelectSize 2 with three initial keys fails.
    require(maxSelectSize > 0) { "maxSelectSize = $maxSelectSize，值需要大于0" }
    require(initKeys == null || initKeys.size <= maxSelectSize) { "initKeys.size = ${initKeys!!.size}，size需要小于或等于maxSelectSize" }
    return ItemSelector(
        this,
        initKeys,
        keySelector,
        { adapter, position -> (adapter as RecyclerListAdapter<ITEM, *>).getItemAt(position) },
        maxSelectSize
    )
}

fun <ITEM : Any, K : Any> RecyclerListAdapter<ITEM, *>.singleSelection(
    key: K? = null,
    keySelector: (ITEM) -> K,
): ItemSelection<ITEM, K> {
    return ItemSelection(
        this,
        key,
        keySelector,
        { adapter, position -> (adapter as RecyclerListAdapter<ITEM, *>).getItemAt(position) },
    )
}
