/*
 * Installs click handling for one delegate's rows, either at once or deferred until its adapter
 * has a RecyclerView. In both cases the result goes into a fresh ListenerHolder that also keeps
 * the subscription, and that holder is published to the caller's wrapper.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class SiteSevenClickSetup(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        // The adapter comes from the delegate, not from the view argument.
        val adapter = delegate.adapter
        val holder = ListenerHolder()
        // Bind right away if the adapter already has a RecyclerView, otherwise once it gets attached
        val ldr = adapter.recyclerView?.let {
            holder.listener = ItemClickBinder.bind(it).attach(
                interceptDelayMs = intervalMs,
                hitTest = SiteSevenHitTest(adapter, delegate),
                onSingleClick = SiteSevenClick(adapter, delegate, fragment)
            )
            // The immediate path registers no attach callback, so EmptySubscription is what gets
            // recorded.
            EmptySubscription
        } ?: AttachCallbackHolder().apply {
            this.adapter = adapter
            // One delegate serves as both the hit and click delegate, and the callback writes its
            // listener into holder, not into wrapper.
            this.callback = SiteSevenAttachCallback(
                adapter,
                intervalMs,
                holder,
                delegate,
                delegate,
                fragment
            )
            adapter.addAttachCallback(this)
        }
        holder.add(ldr)
        wrapper.listener = holder
    }
}
