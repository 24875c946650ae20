/*
 * Targets the first or last item, each optionally fully visible.
 */
package com.prilanor.android.view.recycler.extension

internal enum class VisibleTarget {
    FIRST_ITEM,
    FIRST_ITEM_COMPLETELY,
    LAST_ITEM,
    LAST_ITEM_COMPLETELY,
}
