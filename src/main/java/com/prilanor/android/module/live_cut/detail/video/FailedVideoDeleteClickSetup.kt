/*
 * Installs delete-click routing for failed video rows on the delegate's adapter. If the adapter
 * has a RecyclerView, it binds FailedVideoDeleteHitTestFunction and FailedVideoDeleteClickFunction
 * at once. If not, it queues FailedVideoDeleteAttachAction through an AttachCallbackHolder. A new
 * ListenerHolder gathers the listener and the subscription and ends up in the wrapper field.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

internal class FailedVideoDeleteClickSetup(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: AbsLiveVideoListFragment,
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // The RecyclerView comes from delegate.adapter rather than the invoke argument, and null
        // selects the deferred path.
        val adapter = delegate.adapter
        // This local holder hides the wrapper field. The direct bind or the later attach action
        // fills its listener.
        val wrapper = ListenerHolder()
        val recyclerView = adapter.recyclerView

        val subscription = if (recyclerView == null) {
            // RecyclerView 可能还未附加，这里添加 attach 回调
            AttachCallbackHolder().also {
                // The adapter and the attach action are kept in the holder before
                // addAttachCallback registers it.
                it.adapter = adapter
                it.callback = FailedVideoDeleteAttachAction(adapter, delegate, delegate, wrapper, intervalMs, fragment)
                adapter.addAttachCallback(it)
            }
        } else {
            // 拦截 RecyclerView 并且分发点击事件到指定布局
            wrapper.listener = recyclerView.itemClickBinder().bind(
                intervalMs,
                FailedVideoDeleteHitTestFunction(adapter, delegate),
                FailedVideoDeleteClickFunction(adapter, delegate, fragment)
            )
            // Immediate binding leaves no callback to track, so EmptySubscription is the
            // subscription.
            EmptySubscription
        }
        // On the deferred path the subscription is the AttachCallbackHolder itself.
        wrapper.setListener(subscription)
        // The local holder is published last, once its listener and subscription are in place.
        this.wrapper.listener = wrapper
    }
}
