/*
 * Wires click handling onto a RecyclerView. ItemClickBinder binds ItemHitTestOne as the hit test
 * and ItemClickActionOne as the click action, with intervalMs passed through unchanged, and the
 * object that bind returns is kept in wrapper.listener.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal class ItemClickBindingOne(
    private val adapter: RecyclerListAdapter<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val delegate: ItemViewDelegate<*, *>,
    private val secondDelegate: ItemViewDelegate<*, *>,
    private val fragment: LiveCutVideoFragment,
    private val compat: VideoStreamCompat
) : (RecyclerView) -> Unit {

    override fun invoke(rvVideo: RecyclerView) {
        // The hit test gets delegate and the click action gets secondDelegate, so each filters
        // rows by its own typeId.
        ItemClickBinder.of(rvVideo).bind(
            intervalMs = intervalMs,
            hitTest = ItemHitTestOne(adapter, delegate),
            onClick = ItemClickActionOne(adapter, secondDelegate, fragment, compat)
        ).apply {
            // Each invoke overwrites wrapper.listener with the newly bound object.
            wrapper.listener = this
        }
    }
}
