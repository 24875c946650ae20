/*
 * Installs click handling for a delegate's rows. When the delegate's adapter already has a
 * RecyclerView, binding happens right away. Otherwise it is deferred through an attach callback
 * that runs AttachClickBinder later. In both paths the binding ends up in a fresh ListenerHolder,
 * which then becomes the listener of the caller's wrapper.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.prilanor.android.view.recycler.touch.itemClickBinder

internal class ClickBindingInstaller(
    private val delegate: ItemViewDelegate<*, *>,
    private val thresholdMillis: Long,
    private val wrapper: ListenerHolder,
    private val fragment: IPFigureListFragment,
    private val ipDelegate: IPImageDelegate,
) {
    operator fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val subscription = ListenerHolder()
        val recyclerView = adapter.recyclerView
        // The value chosen here is what the subscription attaches. In the deferred path it is the
        // AttachCallbackHolder; when binding happened immediately it is EmptySubscription.
        val installer: ClickBinding = if (recyclerView == null) {
            // Adapter not attached yet: bind the click handling once it gets a RecyclerView
            AttachCallbackHolder().also { attach ->
                attach.adapter = adapter
                attach.callback = AttachClickBinder(
                    adapter,
                    thresholdMillis,
                    subscription,
                    delegate,
                    delegate,
                    fragment,
                    ipDelegate,
                )
                adapter.registerAttachCallback(attach)
            }
        } else {
            val clicked = recyclerView.itemClickBinder().bindClick(
                thresholdMillis,
                ClickHitTest(adapter, delegate),
                ClickHandler(adapter, delegate, fragment, ipDelegate),
            )
            subscription.listener = clicked
            EmptySubscription
        }
        subscription.attach(installer)
        wrapper.listener = subscription
    }
}
