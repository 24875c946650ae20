/*
 * Binds item clicks for LiveVideoEntity rows of the delegate's adapter, either at once or after
 * the adapter is attached to a RecyclerView. The registration goes into a fresh ListenerHolder,
 * and that holder then becomes the binding of the wrapper passed in. The caller therefore reaches
 * the whole setup through wrapper.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.api.videostream.VideoStreamCompat
import com.prilanor.android.module.live_cut.detail.video.multitype.VideoNormalViewHolder
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class PreviewItemClickSetup4(
    private val itemDelegate: ItemViewDelegate<LiveVideoEntity, VideoNormalViewHolder>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: LiveCutVideoFragment,
    private val compat: VideoStreamCompat,
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val adapter = itemDelegate.adapter
        val listenerHolder = ListenerHolder()
        val currentRecyclerView = adapter.recyclerView
        // Without an attached RecyclerView the click binding is deferred until the adapter gets attached
        val registration: ClickBinding =
            if (currentRecyclerView == null) AttachCallbackHolder().apply {
                this.adapter = adapter
                // The deferred work goes to PreviewRecyclerSetup4 together with the new
                // listenerHolder, not wrapper.
                this.callback = PreviewRecyclerSetup4(adapter, intervalMs, listenerHolder, itemDelegate, itemDelegate, fragment, compat)
            }.also { holder ->
                adapter.addAttachCallback(holder)
            }
            else {
                // The adapter is already attached, so the binder is built on that RecyclerView
                // now. PreviewTouchHitTest4 and PreviewItemClickHandler4 share the same adapter
                // and delegate.
                listenerHolder.binding = ItemClickBinder.from(currentRecyclerView)
                    .bind(intervalMs, PreviewTouchHitTest4(adapter, itemDelegate), PreviewItemClickHandler4(adapter, itemDelegate, fragment, compat))
                // Nothing waits for attachment in this branch, so EmptySubscription stands as the
                // registration.
                EmptySubscription
            }
        listenerHolder.setListener(registration)
        // This is assigned last, after the registration has been set on listenerHolder.
        wrapper.binding = listenerHolder
    }
}
