/*
 * Holds at most one selected key for an adapter, comparing by key rather than by item identity.
 * select deselects the previous holder before recording the new key, and each change fires
 * onSelect or onDeselect plus a payload notifyItemChanged. A data observer registered at
 * construction drops the key once no item carries it.
 */
package com.prilanor.android.view.recycler.itemselect

import androidx.recyclerview.widget.RecyclerView

class ItemSelection<ITEM : Any, K : Any>(
    adapter: RecyclerView.Adapter<*>,
    selectedKey: K?,
    keySelector: (ITEM) -> K,
    itemProvider: (adapter: RecyclerView.Adapter<*>, position: Int) -> ITEM,
) : SelectableAdapter<ITEM, K>(adapter, keySelector, itemProvider) {

    var selectedKey = selectedKey
        private set

    init {
        adapter.registerAdapterDataObserver(SingleSelectionObserver())
    }

    override fun isSelected(item: ITEM): Boolean {
        val key = getKey(item) ?: return false
        return selectedKey == key
    }

    /**
     * Selecting the current key returns false without callbacks; clearSelection must run before
     * the key is replaced because it reads the old selectedKey to find and refresh its position.
     */
    override fun select(item: ITEM, position: Int): Boolean {
        val itemKey = getKey(item) ?: return false
        if (selectedKey == itemKey) return false
        clearSelection()
        selectedKey = itemKey
        onSelect?.invoke(item)
        notifySelectionChanged(position)
        return true
    }

    override fun deselect(item: ITEM, position: Int): Boolean {
        val itemKey = getKey(item) ?: return false
        if (selectedKey != itemKey) return false
        selectedKey = null
        onDeselect?.invoke(item)
        notifySelectionChanged(position)
        return true
    }

    fun clearSelection(): Boolean {
        val key = selectedKey ?: return false
        selectedKey = null
        // The position is found by scanning the adapter; if the old item is gone (-1), no callback
        // or refresh happens, yet the call still reports true.
        val oldSelectedPosition = indexOfKey(key)
        if (oldSelectedPosition != -1) {
            onDeselect?.invoke(itemProvider(adapter, oldSelectedPosition))
            notifySelectionChanged(oldSelectedPosition)
        }
        return true
    }

    fun getSelectedItem(): ITEM? {
        return findItem(selectedKey ?: return null)
    }

    inner class SingleSelectionObserver : RecyclerView.AdapterDataObserver() {
        /**
         * Only a full change or a removal can orphan the key, and it is then dropped silently,
         * without onDeselect or a refresh.
         */
        private fun removeStaleKey() {
            val key = selectedKey ?: return
            findItem(key) ?: run {
                selectedKey = null
            }
        }

        override fun onChanged() {
            removeStaleKey()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            removeStaleKey()
        }
    }
}
