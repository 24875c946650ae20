/*
 * Tracks a set of selected keys for an adapter, capped at maxSelectSize, alongside an allSelected
 * flag recomputed as whether the key count equals the adapter's item count. select and deselect
 * update the set, fire onSelect or onDeselect and refresh one position with a selection payload.
 * clearVisibleSelection empties the whole set but refreshes only the span of currently bound
 * holders. A registered data observer prunes keys whose items disappeared and recomputes the flag.
 */
package com.prilanor.android.view.recycler.itemselect

import androidx.collection.ArraySet
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.cacheViews
import kotlin.math.max
import kotlin.math.min

class ItemSelector<ITEM : Any, K : Any>(
    adapter: RecyclerView.Adapter<*>,
    initKeys: List<K>?,
    keySelector: (ITEM) -> K,
    itemProvider: (adapter: RecyclerView.Adapter<*>, position: Int) -> ITEM,
    val maxSelectSize: Int
) : SelectableAdapter<ITEM, K>(adapter, keySelector, itemProvider) {

    /**
     * Created lazily through selectedSet; keys passed at construction are copied into an ArraySet,
     * so duplicates collapse into one entry.
     */
    private var selectedKeys = initKeys?.let(::ArraySet)

    var allSelected = false

    init {
        adapter.registerAdapterDataObserver(MultiSelectionObserver())
    }

    override fun isSelected(item: ITEM): Boolean {
        val itemKey = getKey(item) ?: return false
        return selectedSet.contains(itemKey)
    }

    /**
     * Refuses when the cap is reached or every item is already selected, and adding a key already
     * held also returns false without callbacks; with cap 3 and 3 keys held, false comes back
     * before the key is checked.
     */
    override fun select(item: ITEM, position: Int): Boolean {
        val itemKey = getKey(item) ?: return false
        if (selectedCount == maxSelectSize) return false
        if (isAllSelected()) return false
        if (selectedSet.add(itemKey)) {
            onSelect?.invoke(item)
            if (isAllSelected()) updateAllSelectedFlag()
            notifySelectionChanged(position)
            return true
        }
        return false
    }

    override fun deselect(item: ITEM, position: Int): Boolean {
        val itemKey = getKey(item) ?: return false
        // The all-selected state is read before removal, because afterwards the count no longer
        // equals itemCount and the flag would not be turned off.
        val oldAllSelected = isAllSelected()
        if (selectedSet.remove(itemKey)) {
            onDeselect?.invoke(item)
            if (oldAllSelected) updateAllSelectedFlag()
            notifySelectionChanged(position)
            return true
        }
        return false
    }

    /**
     * Empties the entire selection, not only on-screen keys, but refreshes just the positions
     * bound in attached children or cached views, as one contiguous range; onDeselect is not
     * called for the cleared keys.
     */
    fun clearVisibleSelection(view: RecyclerView): Boolean {
        if (selectedSet.isEmpty()) return false
        val targetAdapter = adapter

        var firstRemovedPos = -1
        var lastRemovedPos = -1

        // 第一阶段：清除屏幕内Visible Holder的选中状态
        val count = view.childCount
        for (i in 0 until count) {
            val child = view.getChildAt(i)
            val holder = view.getChildViewHolder(child)

            // Holders bound by a different adapter, or with no position, are skipped so their
            // positions never enter the range.
            if (holder.bindingAdapter != targetAdapter) continue
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) continue
            val itemKey = getKey(itemProvider(targetAdapter, pos)) ?: continue

            if (selectedSet.contains(itemKey)) {
                if (firstRemovedPos == -1) firstRemovedPos = pos
                lastRemovedPos = pos
            }
        }

        // 第二阶段：清除屏幕外Cached Holder的选中状态
        val cachedViews = view.cacheViews
        // Cached holders may lie before or after the visible ones, so the range is widened with
        // min and max: visible hits at 4 and 7 plus a cached hit at 1 give 1..7.
        for (i in cachedViews.indices) {
            val holder = cachedViews[i]
            if (holder.bindingAdapter != targetAdapter) continue

            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) continue
            val itemKey = getKey(itemProvider(targetAdapter, pos)) ?: continue

            if (selectedSet.contains(itemKey)) {
                firstRemovedPos = if (firstRemovedPos == -1) pos else min(pos, firstRemovedPos)
                lastRemovedPos = max(pos, lastRemovedPos)
            }
        }

        // When nothing matched both ends stay -1, and 0..-1 is empty, so no refresh is sent.
        val removedPositions = if (firstRemovedPos in 0..lastRemovedPos) intArrayOf(
            firstRemovedPos, lastRemovedPos
        ) else null

        selectedSet.clear()
        updateAllSelectedFlag()

        // 第三阶段：清除屏幕内外Holder的选中状态
        // 通知指定范围的Holder刷新（传递 Selection tag约定）

        if (null != removedPositions) {
            val firstPos = removedPositions.first()
            val lastPos = removedPositions.last()
            if (isValidPosition(firstPos) && isValidPosition(lastPos)) {
                // The count is inclusive: range 1..7 refreshes 7 - 1 + 1 = 7 items, including
                // unselected ones in between.
                adapter.notifyItemRangeChanged(
                    firstPos,
                    lastPos - firstPos + 1,
                    "com.prilanor.android.view.recycler.selection.Selection"
                )
            }
        }

        return true
    }

    /**
     * Allocates an empty set on first access, so callers never see null.
     */
    val selectedSet: ArraySet<K>
        get() {
            if (null == selectedKeys) selectedKeys = ArraySet()
            return selectedKeys!!
        }

    val selectedCount get() = selectedSet.size

    /**
     * Compares counts only, so an adapter with zero items and zero keys counts as all selected.
     */
    fun isAllSelected() = selectedCount == adapter.itemCount

    /**
     * Each key costs a full adapter scan through findItem; keys with no matching item are left
     * out, and order follows the set's iteration.
     */
    fun getSelectedItems(): List<ITEM> {
        if (selectedSet.isEmpty()) return emptyList()
        val result = ArrayList<ITEM>()
        for (key in selectedSet) {
            val item = findItem(key) ?: continue
            result.add(item)
        }
        return result
    }

    fun updateAllSelectedFlag() {
        val result = isAllSelected()
        if (allSelected != result) {
            allSelected = result
        }
    }

    inner class MultiSelectionObserver : RecyclerView.AdapterDataObserver() {
        private fun removeStaleKeys() {
            // Walks backwards so that removeAt does not shift indices not yet visited.
            for (i in selectedCount - 1 downTo 0) {
                val key = selectedSet.valueAt(i)
                if (key == null) continue
                if (findItem(key) == null) selectedSet.removeAt(i)
            }
        }

        override fun onChanged() {
            removeStaleKeys()
            updateAllSelectedFlag()
        }

        /**
         * Insertions cannot orphan a key, so only the flag is recomputed.
         */
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            updateAllSelectedFlag()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            removeStaleKeys()
            updateAllSelectedFlag()
        }
    }
}
