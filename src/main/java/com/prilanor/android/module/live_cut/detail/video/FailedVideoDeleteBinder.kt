/*
 * Sets up delete-click routing for failed video rows on the delegate's adapter. If the adapter
 * already has a RecyclerView, it binds FailedVideoDeleteHitTest and FailedVideoDeleteClick right
 * away. Otherwise it registers an AttachCallbackHolder whose FailedVideoDeleteAttachHandler binds
 * later. Either way a fresh ListenerHolder collects the bind result and the subscription, and is
 * published through the wrapper field.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

internal class FailedVideoDeleteBinder(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: AbsLiveVideoListFragment,
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // The RecyclerView used is the adapter's, not the invoke argument. Its presence picks the
        // branch below.
        val adapter = delegate.adapter
        // This local holder shadows the wrapper field. Both the immediate bind and the attach
        // handler write their listener into it.
        val wrapper = ListenerHolder()
        val recyclerView = adapter.recyclerView

        val subscription = if (recyclerView == null) {
            // RecyclerView 可能还未附加，这里添加 attach 回调
            AttachCallbackHolder().also {
                // The holder keeps the adapter and the handler, and addAttachCallback makes the
                // adapter call it later.
                it.adapter = adapter
                it.callback = FailedVideoDeleteAttachHandler(adapter, delegate, delegate, wrapper, intervalMs, fragment)
                adapter.addAttachCallback(it)
            }
        } else {
            // 拦截 RecyclerView 并且分发点击事件到指定布局
            wrapper.listener = recyclerView.itemClickBinder().bind(
                intervalMs,
                FailedVideoDeleteHitTest(adapter, delegate),
                FailedVideoDeleteClick(adapter, delegate, fragment)
            )
            // No pending callback exists on this path, so EmptySubscription stands in as the
            // subscription.
            EmptySubscription
        }
        // The subscription goes to the local holder: the AttachCallbackHolder when deferred,
        // EmptySubscription when bound now.
        wrapper.setListener(subscription)
        // Storing the local holder in the field is the last step, after both its listener and
        // subscription are set.
        this.wrapper.listener = wrapper
    }
}
