/*
 * Wires preview clicks onto the delegate's adapter. Each call builds a hit test and a click
 * function and binds them, with intervalMs, through the recycler view's item click binder. The
 * resulting listener is kept in a new ListenerHolder, which is then handed to wrapper. The
 * holder's subscription is the attach callback when binding had to wait, or EmptySubscription when
 * it ran at once.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

class PreviewClickSetup(
    private val delegate: ItemViewDelegate<LiveVideoEntity>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: AbsLiveVideoListFragment,
    private val compat: VideoStreamCompat
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val holder = ListenerHolder()
        val hitTest = PreviewHitTestFunction(adapter, delegate)
        val click = PreviewClickFunction(adapter, delegate, fragment, compat)
        // This is read from the adapter, and null means the adapter is not attached yet.
        val recyclerView = adapter.recyclerView
        // Bind right away when the adapter is already attached, otherwise once it gets attached.
        holder.subscription = if (recyclerView == null) {
            AttachCallbackHolder().apply {
                this.adapter = adapter
                // Fills holder.listener later, once the adapter reports the RecyclerView it
                // attached to.
                attachCallback = { attached: RecyclerView ->
                    holder.listener = attached.itemClickBinder().onItemClick(intervalMs, hitTest, click)
                }
                adapter.addAttachCallback(this)
            }
        } else {
            holder.listener = recyclerView.itemClickBinder().onItemClick(intervalMs, hitTest, click)
            EmptySubscription
        }
        // Assigned last, so wrapper gets a holder whose subscription is already set.
        wrapper.listener = holder
    }
}
