/*
 * Sets up long-click handling for the delegate's adapter, now or once that adapter is attached. If
 * the adapter already has a RecyclerView, a long-touch listener is bound there immediately. If
 * not, an attach callback is registered to bind it later. In both cases a new ListenerHolder keeps
 * the subscription, and that holder is stored in wrapper.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

class FigureHeadLongClickAttach(
    private val delegate: ItemViewDelegate<FigureHead, *>,
    private val wrapper: ListenerHolder,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        // A new holder is made for each invoke. The listener goes into this holder rather than
        // straight into wrapper, so the deferred path can fill it later.
        val holder = ListenerHolder()
        val recyclerView = adapter.recyclerView
        val subscription: ClickBinding
        if (null == recyclerView) {
            // Not attached yet: bind once the adapter gets its RecyclerView
            val callback = AttachCallbackHolder()
            subscription = callback
            // The callback gets the same holder, so the listener it binds on attach becomes
            // reachable through wrapper.
            callback.callback =
                FigureHeadLongClickCallback(adapter, holder, delegate, delegate, fragment)
            callback.adapter = adapter
            adapter.addAttachCallback(callback)
        } else {
            val listener = itemClickBinder(recyclerView).binderClickLongTouch(
                FigureHeadLongTouch(adapter, delegate),
                FigureHeadLongClickAction(adapter, delegate, fragment)
            )
            holder.listener = listener
            // Binding happened right away, so there is no pending callback. EmptySubscription is
            // attached in its place.
            subscription = EmptySubscription
        }
        // The holder is given its subscription before it is published through wrapper.
        holder.attachSubscription(subscription)

        wrapper.listener = holder
    }
}
