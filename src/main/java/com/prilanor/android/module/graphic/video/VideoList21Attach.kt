/*
 * Runs when a RecyclerView becomes available and binds item clicks on it, pairing a touch handler
 * that picks the target view with a handler that deletes the clicked video. The binding is then
 * kept in the given holder.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class VideoList21Attach(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment,
) : Function1<RecyclerView, Unit> {
    /**
     * The created binding goes into wrapper.listener, which lets whoever holds that wrapper reach
     * it, and intervalMs is forwarded unchanged.
     */
    override fun invoke(recyclerView: RecyclerView) {
        ItemClickBinder.from(recyclerView).bind(
            intervalMs,
            VideoList21AttachTouch(adapter, touchDelegate),
            VideoList21AttachDelete(adapter, clickDelegate, fragment),
        ).also {
            wrapper.listener = it
        }
    }
}
