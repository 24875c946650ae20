package com.prilanor.android.view.recycler.extension

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapts a boolean predicate over adapter and view holder into the outer ItemTouchHandler's swipe
 * flag: a true result gives DONT_SWIPE, and false leaves the DEFAULT behaviour.
 */
internal class DisallowSwipeBlock constructor(
    private val block: (
        RecyclerView.Adapter<*>,
        RecyclerView.ViewHolder
    ) -> Boolean,
    private val outer: ItemTouchHandler<*, *>
) : Function2<RecyclerView.Adapter<*>, RecyclerView.ViewHolder, Int> {
    override fun invoke(adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder): Int {
        return if (block(adapter, holder)) outer.DONT_SWIPE else outer.DEFAULT
    }
}
