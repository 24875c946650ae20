/*
 * Sets up click handling for the delegate's adapter and publishes it through wrapper. It builds a
 * fresh ListenerHolder. If the adapter already has a RecyclerView, it binds the List hit tester
 * and handler at once. Otherwise it registers an AttachCallbackHolder whose callback, an
 * AdapterAttachAction, later writes into that same holder. The chosen subscription is added to the
 * holder, and the holder becomes wrapper's listener.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

class ListAttachAction(
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: IPFigureListFragment,
    private val imageDelegate: IPImageDelegate
 ) : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        val adapter = itemDelegate.getAdapter()
        // This fresh holder, not wrapper, receives the bound listener on either path.
        val holder = ListenerHolder()
        val subscription = holder.run {
            adapter.recyclerView.let { recyclerView ->
                if (recyclerView == null) {
                    // Adapter not attached yet: bind once it gets a RecyclerView.
                    AttachCallbackHolder().apply {
                        this.adapter = adapter
                        // this@run is the fresh holder, so the callback sets its listener. The
                        // same itemDelegate filters both touches and clicks.
                        callback = AdapterAttachAction(
                            adapter,
                            intervalMs,
                            this@run,
                            itemDelegate,
                            itemDelegate,
                            fragment,
                            imageDelegate
                        )
                        // The apply block returns this AttachCallbackHolder, which becomes the
                        // subscription.
                        adapter.addAttachCallback(this)
                    }
                } else {
                    listener = recyclerView.itemClickBinder().run {
                        bind(
                            intervalMs,
                            ListTouchHitTester(adapter, itemDelegate),
                            ListItemClickHandler(adapter, itemDelegate, fragment, imageDelegate)
                        )
                    }
                    // Binding already happened, so the subscription is EmptySubscription.
                    EmptySubscription
                }
            }
        }
        holder.add(subscription)
        // This replaces any listener wrapper held before.
        wrapper.listener = holder
    }
}
