package com.prilanor.android.view.recycler.list

/**
 * A list kept outside the adapter (e.g. in a ViewModel) that outlives the view: [applyUpdate] changes
 * [items] and tells each listener the same [ListUpdate], so an adapter can follow it.
 */
class ItemList<T> {

    /** The current items (a new list after each update). */
    var items: List<T> = emptyList()
        private set

    /** Counts the updates applied so far. */
    var version = 0
        private set

    private val listeners = ArrayList<(ListUpdate<T>) -> Unit>()

    fun applyUpdate(update: ListUpdate<T>) {
        val list = ArrayList(items)
        when (update) {
            is ListUpdate.SubmitList -> {
                list.clear()
                list.addAll(update.newList)
            }
            is ListUpdate.SetItem -> list[update.position] = update.item
            is ListUpdate.SetItems -> update.items.forEachIndexed { i, item -> list[update.position + i] = item }
            is ListUpdate.AddItem -> list.add(update.position, update.item)
            is ListUpdate.AddItems -> list.addAll(update.position, update.items)
            is ListUpdate.RemoveItems -> list.subList(update.position, update.position + update.itemCount).clear()
            is ListUpdate.SwapItem -> java.util.Collections.swap(list, update.fromPosition, update.toPosition)
        }
        items = list
        version++
        listeners.toList().forEach { it(update) }
    }

    fun addListener(listener: (ListUpdate<T>) -> Unit) {
        listeners.add(listener)
    }

    fun removeListener(listener: (ListUpdate<T>) -> Unit) {
        listeners.remove(listener)
    }
}
