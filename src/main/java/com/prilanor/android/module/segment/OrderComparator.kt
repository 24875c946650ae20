/*
 * Sorts items in one of two modes fixed at construction: mode 0 orders cut wrappers by use time,
 * and any other mode defers to the pager's item comparison. Each cast throws if an item has the
 * other type.
 */
package com.prilanor.android.module.segment

import com.prilanor.android.pager.VerticalViewPager
import java.util.Comparator

class OrderComparator(
    @JvmField val mode: Int
) : Comparator<Any> {
    
    companion object {
        @JvmField
        val useTimeOrder = OrderComparator(0)
        @JvmField
        val pagerOrder = OrderComparator(1)
    }
    
    override fun compare(o1: Any?, o2: Any?): Int {
        return when(mode) {
            0-> {
                // Nulls sort first, then larger useTime comes first: 9 against 5 gives
                // -(9.compareTo(5)) = -1, so 9 sorts ahead.
                val wrapper1 = o1 as AlbumMatteDB.CutWrapper?
                val wrapper2 = o2 as AlbumMatteDB.CutWrapper?
                return when {
                    wrapper1 == null && wrapper2 == null -> 0
                    wrapper1 == null -> -1
                    wrapper2 == null -> 1
                    else -> -wrapper1.useTime.compareTo(wrapper2.useTime)
                }
            }
            else-> {
                val wrapper1 = o1 as VerticalViewPager.ItemInfo?
                val wrapper2 = o2 as VerticalViewPager.ItemInfo?
                return VerticalViewPager.compareItems(wrapper1, wrapper2)
            }
        }
    }
}
