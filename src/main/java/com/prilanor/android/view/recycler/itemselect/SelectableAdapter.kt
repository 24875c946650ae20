package com.prilanor.android.view.recycler.itemselect

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter on which selection can be made. This class determines the nature of
 * the selection (it can be single selection or multiple selections).
 *
 * 不允许同时选中相同key的item
 */
sealed class SelectableAdapter<ITEM : Any, K : Any>(
    val adapter: RecyclerView.Adapter<*>,
    val keySelector: (ITEM) -> K,
    val itemProvider: (adapter: RecyclerView.Adapter<*>, position: Int) -> ITEM,
) {
    /**
     * Invoked when an item gets selected.
     */
    var onSelect: ((ITEM) -> Unit)? = null

    /**
     * Invoked when an item gets deselected.
     */
    var onDeselect: ((ITEM) -> Unit)? = null

    /**
     * Checked against the current itemCount, so positions that have gone stale are rejected.
     */
    protected fun isValidPosition(pos: Int) = pos in 0 until adapter.itemCount

    /**
     * Linear scan, O(itemCount) per call. The first matching item wins, which is why equal keys
     * must not be selected together.
     */
    protected fun findItem(key: K): ITEM? {
        for (i in 0 until adapter.itemCount) {
            val item = itemProvider(adapter, i)
            if (keySelector(item) == key) return item
        }
        return null
    }

    /**
     * Returns -1 when no current item has the key.
     */
    protected fun indexOfKey(key: K): Int {
        for (i in 0 until adapter.itemCount) {
            val itemKey = keySelector(itemProvider(adapter, i))
            if (itemKey == key) return i
        }
        return -1
    }

    /**
     * 判断当前item是否选中
     *
     * @param item [ITEM]
     * @return Boolean True if the item is selected.
     */
    abstract fun isSelected(item: ITEM): Boolean

    /**
     * 请求选中指定item，注意可能因为已达到最大maxSelectSize或全部选中，导致请求无效返回false
     *
     * @param item [ITEM]
     * @param position item所处的position
     * @return true-成功，false-失败
     */
    abstract fun select(item: ITEM, position: Int): Boolean

    /**
     * 主动请求取消选中指定item
     *
     * @param item [ITEM]
     * @param position item所处的position
     * @return true-成功，false-失败
     */
    abstract fun deselect(item: ITEM, position: Int): Boolean

    /**
     * Returns null for a holder bound to another adapter.
     */
    protected fun getItemForHolder(holder: RecyclerView.ViewHolder): ITEM? {
        if (holder.bindingAdapter == adapter) {
            return itemProvider(adapter, holder.bindingAdapterPosition)
        }
        return null
    }

    protected fun getKey(item: ITEM): K? = keySelector(item)

    /**
     * The payload lets onBindViewHolder with payloads redraw only the selection state.
     * Out-of-range positions are ignored silently.
     */
    protected fun notifySelectionChanged(position: Int) {
        if (!isValidPosition(position)) return
        adapter.notifyItemChanged(position, "com.prilanor.android.view.recycler.selection.Selection")
    }
}
