/*
 * Installs delete click handling for the delegate's adapter, whether or not that adapter is
 * attached to a RecyclerView yet. A new ListenerHolder collects the result: if the adapter already
 * has a RecyclerView, the binding is made at once, and otherwise an attach callback wrapping
 * VideoList20Attach makes it later and writes it into the same holder. In both cases the new
 * holder ends up as wrapper's listener.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class VideoList20Binder(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment,
) : Function1<RecyclerView, Unit> {
    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        ListenerHolder().also { holder ->
            adapter.recyclerView?.let {
                // In the attached case the touch handler chooses the target view, the delete
                // handler acts on the click, and the resulting binding becomes the new holder's
                // listener.
                ItemClickBinder.from(it).bind(
                    intervalMs,
                    VideoList20Touch(adapter, delegate),
                    VideoList20Delete(adapter, delegate, fragment),
                ).also { clickBinding ->
                    holder.listener = clickBinding
                }
                // This branch adds EmptySubscription while the unattached branch adds the callback
                // holder, so the holder gets exactly one entry either way.
                holder.add(EmptySubscription)
            } ?: let {
                // Adapter not attached yet: bind once it is attached to a RecyclerView
                val clickBinding = VideoList20Attach(adapter, intervalMs, holder, delegate, delegate, fragment).let {
                    AttachCallbackHolder().apply {
                        this.adapter = adapter
                        this.callback = it
                    }
                }.also {
                    // Registering the callback lets the binding be made once the adapter is
                    // attached, and the callback holder is also kept in the ListenerHolder.
                    adapter.addAttachCallback(it)
                }
                holder.add(clickBinding)
            }
        }.also {
            wrapper.listener = it
        }
    }
}
