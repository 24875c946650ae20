/*
 * Sets up item clicks and publishes a fresh ListenerHolder through wrapper. If the adapter already
 * has its RecyclerView, ItemClickBinder is bound at once with the 9_1 cancel-view hit test and the
 * 9_2 cancel click handler. Otherwise GraphicVideoListFragment9_3 is registered to bind the same
 * pair once the adapter is attached.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class GraphicVideoListFragment9(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        val adapter = delegate.adapter
        val listener = ListenerHolder()
        val attachedView = adapter.recyclerView
        val binding: ClickBinding
        if (attachedView == null) {
            // Not attached yet: bind the click listener once the adapter gets its RecyclerView
            val callbackHolder = AttachCallbackHolder()
            binding = callbackHolder
            // 9_3 stores its binder result into this listener holder, so on this path the holder
            // gets its listener only when 9_3 is invoked; the one delegate fills both delegate
            // slots.
            val callback = GraphicVideoListFragment9_3(
                adapter, intervalMs, listener, delegate, delegate, fragment
            )
            callbackHolder.adapter = adapter
            callbackHolder.callback = callback
            adapter.addAttachCallback(callbackHolder)
        } else {
            listener.listener = ItemClickBinder.bind(attachedView)
                .bind(intervalMs, GraphicVideoListFragment9_1(adapter, delegate),
                    GraphicVideoListFragment9_2(adapter, delegate, fragment))
            binding = EmptySubscription
        }
        listener.attach(binding)
        wrapper.listener = listener
    }
}
