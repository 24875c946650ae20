/*
 * Describes one change to a list: either a whole replacement, or setting, inserting, removing or
 * swapping items at positions. Because the hierarchy is sealed, a `when` over it can cover every
 * case.
 */
package com.prilanor.android.view.recycler.list

@KeepName
sealed class ListUpdate<T> {

    data class SubmitList<T>(val newList: List<T>) : ListUpdate<T>()

    data class SetItem<T>(val position: Int, val item: T) : ListUpdate<T>()

    data class SetItems<T>(val position: Int, val items: List<T>) : ListUpdate<T>()

    data class AddItem<T>(val position: Int, val item: T) : ListUpdate<T>()

    data class AddItems<T>(val position: Int, val items: List<T>) : ListUpdate<T>()

    data class RemoveItems<T>(val position: Int, val itemCount: Int) : ListUpdate<T>()

    data class SwapItem<T>(val fromPosition: Int, val toPosition: Int): ListUpdate<T>()
}
