package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.itemClickBinder

internal class LongClickBinder(
    private val adapter: RecyclerListAdapter<*>,
    private val subscription: ListenerHolder,
    private val primaryDelegate: ItemViewDelegate<*, *>,
    private val secondaryDelegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
) {
    /**
     * Binds long clicks on the given RecyclerView; primary delegate drives the hit test, secondary
     * the handler.
     */
    operator fun invoke(view: RecyclerView) {
        val binder = view.itemClickBinder()
        val clicked = binder.bindLongClick(
            BoundLongClickHitTest(adapter, primaryDelegate),
            BoundLongClickHandler(adapter, secondaryDelegate, fragment),
        )
        // Storing the binding lets the subscription's owner remove the long-click listener later.
        subscription.listener = clicked
    }
}
