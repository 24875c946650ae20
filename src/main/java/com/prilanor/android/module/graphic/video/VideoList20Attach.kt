/*
 * Deferred binding step that runs once a RecyclerView is available: it builds an item click
 * binding on that view from a touch handler and a delete handler, then stores the binding in the
 * holder it was given.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class VideoList20Attach(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment,
) : Function1<RecyclerView, Unit> {
    /**
     * The binding for this RecyclerView is written into wrapper.listener, and intervalMs is passed
     * through unchanged.
     */
    override fun invoke(recyclerView: RecyclerView) {
        ItemClickBinder.from(recyclerView).bind(
            intervalMs,
            VideoList20AttachTouch(adapter, touchDelegate),
            VideoList20AttachDelete(adapter, clickDelegate, fragment),
        ).also {
            wrapper.listener = it
        }
    }
}
