/*
 * Adapts two list snapshots to DiffUtil.Callback: sizes come from the lists, and each comparison
 * or payload goes to the item callback with the items at the given positions.
 */
package com.prilanor.android.view.recycler.list

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two snapshots of a list through the adapter's item callback.
 */
internal class ListDiffCallback<T : Any>(
    private val oldList: List<T>,
    private val newList: List<T>,
    private val itemCallback: DiffUtil.ItemCallback<T>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    /**
     * DiffUtil asks this to match rows across the snapshots, which decides moves, inserts and
     * removals.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        itemCallback.areItemsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    /**
     * Only asked for pairs that areItemsTheSame matched.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        itemCallback.areContentsTheSame(oldList[oldItemPosition], newList[newItemPosition])

    /**
     * Asked when contents differ; null means a full rebind.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? =
        itemCallback.getChangePayload(oldList[oldItemPosition], newList[newItemPosition])
}
