package com.prilanor.android.view.recycler.list

/**
 * The adapter's item at [position], or null when the position lies outside its current list (for
 * example NO_POSITION of a holder being removed).
 */
fun <T : Any> RecyclerListAdapter<out T, *>.getItem(position: Int): T? = currentList.getOrNull(position)

fun <T : Any> RecyclerListAdapter<out T, *>.getItemOrNull(position: Int): T? = getItem(position)

fun <T : Any> RecyclerListAdapter<out T, *>.itemAt(position: Int): T? = getItem(position)

/**
 * The adapter's item at [position]; throws IndexOutOfBoundsException outside its current list.
 */
fun <T : Any> RecyclerListAdapter<out T, *>.getItemAt(position: Int): T = currentList[position]

/**
 * Removes the item at [position] from the adapter's list (the swipe-to-remove callbacks call it).
 */
@Suppress("UNCHECKED_CAST")
fun RecyclerListAdapter<*, *>.removeAt(position: Int) {
    (this as RecyclerListAdapter<Any, *>).submitList(ListUpdate.RemoveItems(position, 1))
}

/**
 * Removes [item] from the adapter's list; an item not in the list is passed over.
 */
fun <T : Any> RecyclerListAdapter<T, *>.removeItem(item: T) {
    val position = currentList.indexOf(item)
    if (position >= 0) submitList(ListUpdate.RemoveItems(position, 1))
}

/** The item accessors above under the object the click pieces call them through. */
object AdapterItems {
    @JvmStatic
    fun getItem(adapter: RecyclerListAdapter<*, *>, position: Int): Any? = adapter.getItem(position)

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getItemOrNull(adapter: RecyclerListAdapter<*, *>, position: Int): T? = adapter.getItem(position) as T?
}
