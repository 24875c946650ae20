package com.prilanor.android.common.dialog

import app.cut.widget.TouchableItem

/**
 * Mode 0 compares Ints in descending order; any other mode compares TouchableItem priority
 * ascending. A wrong element type throws ClassCastException.
 */
class SortOrderComparator(@JvmField val mode: Int) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = when (mode) {
        0 -> (o2 as Int).compareTo(o1 as Int)
        else -> ((o1 as TouchableItem).priority).let { order1 ->
            ((o2 as TouchableItem).priority).let { order2 ->
                order1.compareTo(order2)
            }
        }
    }

    companion object {
        @JvmField
        val DESCENDING = SortOrderComparator(0)
        @JvmField
        val ASCENDING = SortOrderComparator(1)
    }
}
