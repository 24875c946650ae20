/*
 * Binds preview click handling to a RecyclerView once one is available. It builds a PreviewHitTest
 * on itemDelegate and a PreviewClick on clickDelegate. It then binds both through ItemClickBinder
 * with intervalMs and stores the resulting binding in the wrapper.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class PreviewAttachHandler(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: AbsLiveVideoListFragment,
    private val compat: VideoStreamCompat
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        val hitTest = PreviewHitTest(adapter, itemDelegate)
        val click = PreviewClick(adapter, clickDelegate, fragment, compat)
        val binding = ItemClickBinder.from(recyclerView).bind(intervalMs, hitTest, click)
        // This write is how the caller's holder gets the binding made after attachment.
        wrapper.listener = binding
    }
}
