/*
 * Wires tap handling for the adapter owned by the given delegate and publishes the resulting
 * ListenerHolder through wrapper. When invoked, it either binds an ItemClickBinder to the
 * adapter's current RecyclerView at once or registers an AttachCallbackHolder that binds when the
 * adapter attaches. Either way the click binding lands in listenerHolder.listener, and the attach
 * subscription or EmptySubscription goes to listenerHolder.setListener.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class ClickSetupA(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: IPImageListFragment,
): (RecyclerView) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(adapterOwner: RecyclerView) {
        val adapter = delegate.adapter
        // Each invoke creates its own holder, which then replaces the previous one in wrapper.
        val listenerHolder = ListenerHolder()
        // Bind right away when the adapter already has its RecyclerView, otherwise wait until it attaches
        val listenerHolderAttachCallbackDelegate = adapter.recyclerView
            ?.let {
                listenerHolder.listener = ItemClickBinder.attach(it)
                    .bind(
                        intervalMs,
                        TouchFinderE(
                            adapter,
                            delegate,
                        ),
                        ClickActionE(
                            adapter,
                            delegate,
                            fragment,
                        ),
                    )
                // No attach callback is registered on this path, so EmptySubscription is what
                // setListener receives.
                EmptySubscription
            } ?: AttachCallbackHolder().apply {
                // Runs with the RecyclerView given at attach time and binds TouchFinderF with
                // ClickActionF, not the E pair used on the immediate path.
                attachCallback = { view ->
                    listenerHolder.listener = ItemClickBinder.attach(view)
                        .bind(
                            intervalMs,
                            TouchFinderF(
                                adapter,
                                delegate,
                            ),
                            ClickActionF(
                                adapter,
                                delegate,
                                fragment,
                            ),
                        )
                }
                this.adapter = adapter
            }.apply {
                // The holder is registered on the adapter and then passed to setListener below.
                adapter.addAttachCallback(this)
            }
        listenerHolder.setListener(listenerHolderAttachCallbackDelegate)
        wrapper.listener = listenerHolder
    }
}
