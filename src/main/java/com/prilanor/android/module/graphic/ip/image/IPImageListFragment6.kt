/*
 * Does the same wiring as IPImageListFragment5 but with the hit-test and click logic in separate
 * classes. IPImageListFragment61 and IPImageListFragment62 are used when the adapter is already
 * attached. Otherwise IPImageListFragment63 is registered as the attach callback and builds its
 * own handlers later. The local subscription collects both the listener and the binding before it
 * is stored in wrapper.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class IPImageListFragment6(
    val itemDelegate: ItemViewDelegate,
    val intervalMs: Long,
    val wrapper: ListenerHolder,
    val imageDelegate: IPImageDelegate,
    val fragment: IPImageListFragment
) : Function1<RecyclerView, Unit> {
    override fun invoke(rv: RecyclerView) {
        val adapter = itemDelegate.adapter
        val subscription = ListenerHolder()
        val recyclerView = adapter.recyclerView
        // Bind right away when the adapter is attached, otherwise wait for the attach callback
        val binding: ClickBinding = when {
            recyclerView != null -> {
                subscription.listener = ItemClickBinder.bind(recyclerView)
                    .onItemClick(intervalMs,
                        IPImageListFragment61(adapter, itemDelegate),
                        IPImageListFragment62(adapter, itemDelegate, imageDelegate, fragment))
                EmptySubscription
            }
            else -> {
                AttachCallbackHolder().also { callbackHolder ->
                    callbackHolder.adapter = adapter
                    // itemDelegate is passed twice, as hit-test and click delegate, and
                    // subscription serves as the callback's wrapper, so the listener made on
                    // attach lands in this same holder.
                    callbackHolder.callback = IPImageListFragment63(
                        adapter, intervalMs, subscription, itemDelegate, itemDelegate, imageDelegate, fragment
                    )
                    adapter.addAttachCallback(callbackHolder)
                }
            }
        }

        subscription.attach(binding)
        wrapper.listener = subscription
    }
}
