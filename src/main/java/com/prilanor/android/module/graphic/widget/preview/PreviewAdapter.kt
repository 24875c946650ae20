/*
 * Keeps a list of item holders whose views mirror the adapter's items inside one container,
 * ordered by position. Subclasses supply the count, each position's type and new holders.
 * obtainHolder reuses or creates a holder, updates it and places its view. refresh rebuilds
 * everything from data, while insertAt adds one item that data already contains.
 */
package com.prilanor.android.module.graphic.widget.preview

import android.view.View
import android.view.ViewGroup

abstract class PreviewAdapter<T>(
    protected val container: ViewGroup
) {
    internal var listener: PreviewItemsListener? = null

    /**
     * Each holder's index field stores its item type, and selectedIndex stores its position.
     */
    internal val holders = arrayListOf<PreviewItemHolder<T>>()
    private val scrapHolders = arrayListOf<PreviewItemHolder<T>>()

    internal var data: T? = null

    abstract fun getItemType(position: Int): Int

    abstract fun getItemCount(): Int

    abstract fun createHolder(data: T?, type: Int): PreviewItemHolder<T>

    /**
     * Takes the first scrapped holder of the same type, else creates a new one. It then detaches
     * the view from any parent before onUpdate and re-adding, so the view never ends up with two
     * parents.
     */
    private fun obtainHolder(position: Int): PreviewItemHolder<T> {
        val type = getItemType(position)
        // reuse a scrapped holder of the same type first
        var holder = scrapHolders.firstOrNull {
            it.index == type
        }?.also {
            scrapHolders.remove(it)
        }
        if (holder == null) {
            holder = createHolder(data, type)
        }
        holder.onBindTarget(this)
        (holder.view.parent as? ViewGroup)?.removeView(holder.view)
        holder.index = type
        holder.selectedIndex = position
        holder.onUpdate(data, position)
        // The view of the holder now at this position is the anchor. With holders [A, B, C],
        // inserting at 1 puts the new view just before B. During refresh the list is never longer
        // than position, so views are appended.
        val anchor = holders.getOrNull(position)?.view
        if (anchor != null) {
            container.addView(holder.view, container.indexOfChild(anchor))
        } else {
            container.addView(holder.view)
        }
        holder.onAttach(container)
        return holder
    }

    internal fun getHolderAt(index: Int): PreviewItemHolder<T>? {
        return holders.getOrNull(index)
    }

    internal fun findHolder(view: View): PreviewItemHolder<T>? {
        return holders.firstOrNull {
            it.view == view
        }
    }

    internal fun getHoldersByType(type: Int): List<PreviewItemHolder<T>> {
        return holders.filter { it.index == type }
    }

    internal fun indexOfView(view: View): Int {
        return holders.indexOfFirst { it.view == view }
    }

    /**
     * Moves every holder to scrap and rebuilds one holder per item, reusing scrap by type. Unused
     * scrap is dropped, then onBind runs in order and the listener gets a copy of the list. With
     * null data, holder views are only removed and the listener is not called.
     */
    fun refresh() {
        holders.forEach {
            it.onShow()
            (it.view.parent as? ViewGroup)?.removeView(it.view)
        }
        scrapHolders.addAll(holders)
        holders.clear()

        if (data != null) {
            repeat(getItemCount()) {
                val holder = obtainHolder(position = it)
                holders.add(holder)
            }
        }

        scrapHolders.clear()
        if (data != null) {
            holders.onEachIndexed { index, holder ->
                holder.onBind(data, index)
            }
            listener?.onItemsChanged(ArrayList(holders))
        }
    }

    fun insertAt(position: Int) {
        if (data == null) {
            return
        }
        // position must refer to an existing item; the last valid position appends at the end.
        if (position >= getItemCount()) {
            return
        }
        val holder = obtainHolder(position = position)
        holders.add(position, holder)
        // Shifts selectedIndex of every later holder up by one to match its new place in the list.
        updateIndices()
        holder.onBind(data, position)
        listener?.onItemsChanged(arrayListOf(holder))
    }

    internal fun updateIndices() {
        holders.onEachIndexed { index, layerItemHolder ->
            layerItemHolder.selectedIndex = index
        }
    }
}
