/*
 * Wires appeal touches onto a given RecyclerView. When invoked, it asks ItemClickBinder to bind
 * intervalMs, an AppealHitTest built over hitDelegate and an AppealClickCallback built over
 * clickDelegate. The resulting binding is stored in wrapper.listener.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal class AppealTouchBinder(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*>,
    private val clickDelegate: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        val binding = ItemClickBinder.from(recyclerView).bind(
            intervalMs,
            AppealHitTest(adapter, hitDelegate),
            AppealClickCallback(adapter, clickDelegate, fragment)
        )
        // wrapper is where the caller reaches this binding afterwards; both callbacks share the
        // same adapter.
        wrapper.listener = binding
    }
}
