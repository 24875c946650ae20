/*
 * Attaches appeal-click handling to the delegate's adapter. It binds at once if the adapter
 * already has a RecyclerView, otherwise it registers an attach callback that runs
 * NestedAppealTouchBinder later. Either way a fresh ListenerHolder goes into wrapper.listener. The
 * click binding itself ends up in that holder.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal class ItemTouchBinderFallback(
    private val delegate: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(target: RecyclerView) {
        val adapter = delegate.getAdapter()
        val holder = ListenerHolder()
        val recyclerView = adapter.recyclerView
        val listener: ClickBinding
        if (recyclerView == null) {
            // Adapter not attached yet: bind once it gets a RecyclerView.
            val attach = AttachCallbackHolder()
            // The same delegate serves as both the hit and the click delegate. holder is passed as
            // the wrapper, so the later binding lands in the holder that wrapper already has.
            val callback = NestedAppealTouchBinder(
                adapter,
                intervalMs,
                holder,
                delegate,
                delegate,
                fragment
            )
            attach.adapter = adapter
            attach.callback = callback
            adapter.addAttachCallback(attach)
            listener = attach
        } else {
            val binding = ItemClickBinder.from(recyclerView).bind(
                intervalMs,
                AppealHitTestFallback(adapter, delegate),
                AppealClickHandler(adapter, delegate, fragment)
            )
            holder.listener = binding
            // The binding already exists here, so EmptySubscription is registered in place of an
            // attach callback.
            listener = EmptySubscription
        }
        holder.register(listener)
        wrapper.listener = holder
    }
}
