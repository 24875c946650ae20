/*
 * Attaches preview click handling to the delegate's adapter and publishes the result through
 * wrapper. It binds immediately when the adapter already has a RecyclerView. Otherwise it
 * registers an attach callback that binds later through PreviewAttachHandler.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class PreviewRecyclerBinder(
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: AbsLiveVideoListFragment,
    private val compat: VideoStreamCompat
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        val adapter = itemDelegate.adapter
        val holder = ListenerHolder()
        val attachedView = adapter.recyclerView
        val binding: ClickBinding = if (attachedView == null) {
            // Adapter not attached yet: bind the click handling once it is.
            val attach = AttachCallbackHolder()
            // itemDelegate is passed as both hit-test and click delegate, so the same view type
            // gates both.
            val callback = PreviewAttachHandler(
                adapter,
                intervalMs,
                holder,
                itemDelegate,
                itemDelegate,
                fragment,
                compat
            )
            attach.adapter = adapter
            attach.callback = callback
            adapter.addAttachCallback(attach)
            attach
        } else {
            // The adapter is already attached, so it binds now. The click binding goes into
            // holder.listener and the subscription is EmptySubscription, since there is no attach
            // callback to remove.
            val hitTest = AttachedHitTest(adapter, itemDelegate)
            val click = AttachedClick(adapter, itemDelegate, fragment, compat)
            val created = ItemClickBinder.from(attachedView)
                .bind(intervalMs, hitTest, click)
            holder.listener = created
            EmptySubscription
        }
        holder.setListener(binding)
        // Published only after holder has been given its binding in either branch.
        wrapper.listener = holder
    }
}
