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
