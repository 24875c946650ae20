/*
 * Sets up click handling for one delegate's rows with the SiteSix hit test and click handlers. If
 * the delegate's adapter already has a RecyclerView, it binds there at once; otherwise it
 * registers an AttachCallbackHolder whose SiteSixAttachCallback binds later.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class SiteSixClickSetup(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        // holder collects both the listener and the subscription; wrapper only ever receives this
        // holder, never the bare listener.
        val holder = ListenerHolder()
        // Bind right away if the adapter already has a RecyclerView, otherwise once it gets attached
        val ldr = adapter.recyclerView?.let {
            holder.listener = ItemClickBinder.bind(it).attach(
                interceptDelayMs = intervalMs,
                hitTest = SiteSixHitTest(adapter, delegate),
                onSingleClick = SiteSixClick(adapter, delegate, fragment)
            )
            EmptySubscription
        } ?: AttachCallbackHolder().apply {
            this.adapter = adapter
            this.callback = SiteSixAttachCallback(
                adapter,
                intervalMs,
                holder,
                delegate,
                delegate,
                fragment
            )
            // The registered AttachCallbackHolder becomes the subscription that is added to holder
            // below.
            adapter.addAttachCallback(this)
        }
        holder.add(ldr)
        wrapper.listener = holder
    }
}
