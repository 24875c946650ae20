/*
 * Turns a yes/no test on an adapter and view holder into a two-argument function returning an Int:
 * the owner's DONT_SWIPE value when the test passes, else the owner's DEFAULT.
 */
package com.prilanor.android.view.recycler.touch

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Lambda
import r5.a_2

class ItemTouchScopeDisallowSwipe(
    private val block: (RecyclerView.Adapter<*>, RecyclerView.ViewHolder) -> Boolean,
    val owner: a_2<RecyclerView.Adapter<*>, RecyclerView.ViewHolder>
) : Lambda<Int>(2), (RecyclerView.Adapter<*>, RecyclerView.ViewHolder) -> Int {
    override fun invoke(adapter: RecyclerView.Adapter<*>, holder: RecyclerView.ViewHolder): Int {
        // Nothing is cached, so block runs again on every call and its answer may differ between
        // calls.
        return if (block(adapter, holder)) owner.DONT_SWIPE else owner.DEFAULT
    }
}
