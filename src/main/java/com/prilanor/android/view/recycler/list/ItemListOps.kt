package com.prilanor.android.view.recycler.list

/** Index operations on an [ItemList], each one [ListUpdate] (so an adapter following the list sees it). */
operator fun <T> ItemList<T>.get(index: Int): T? = items.getOrNull(index)

fun <T> ItemList<T>.getOrNull(index: Int): T? = items.getOrNull(index)

operator fun <T> ItemList<T>.set(index: Int, item: T) = applyUpdate(ListUpdate.SetItem(index, item))

fun <T> ItemList<T>.setAt(index: Int, item: T) = set(index, item)

fun <T> ItemList<T>.add(index: Int, item: T) = applyUpdate(ListUpdate.AddItem(index, item))

fun <T> ItemList<T>.removeAt(index: Int) = applyUpdate(ListUpdate.RemoveItems(index, 1))

fun <T> ItemList<T>.removeItem(item: T) = RecyclerListHelper.removeItem(this, item)

fun <T> ItemList<T>.reset(list: List<T>) = applyUpdate(ListUpdate.SubmitList(list))
