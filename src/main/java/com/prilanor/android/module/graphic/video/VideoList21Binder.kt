/*
 * Sets up delete click handling for the delegate's adapter. If the adapter already has a
 * RecyclerView, the click binding is made now; if not, an attach callback wrapping
 * VideoList21Attach defers it until attachment. Either way a new ListenerHolder receives the
 * binding and is then stored as wrapper's listener, so wrapper reaches the binding once it exists.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class VideoList21Binder(
    private val delegate: ItemViewDelegate<*, *>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment
) : Function1<RecyclerView, Unit> {
    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        ListenerHolder().also { holder ->
            adapter.recyclerView?.let {
                // When the adapter is attached, the touch handler picks the target view and the
                // delete handler runs on click, and the binding becomes the new holder's listener.
                ItemClickBinder.from(it).bind(
                    intervalMs,
                    VideoList21Touch(adapter, delegate),
                    VideoList21Delete(adapter, delegate, fragment),
                ).also { clickBinding ->
                    holder.listener = clickBinding
                }
                // EmptySubscription is added here because no attach callback was registered, while
                // the other branch adds the callback holder instead.
                holder.add(EmptySubscription)
            } ?: let {
                // Adapter not attached yet: bind once it is attached to a RecyclerView
                val clickBinding = VideoList21Attach(adapter, intervalMs, holder, delegate, delegate, fragment).let {
                    AttachCallbackHolder().apply {
                        this.adapter = adapter
                        this.callback = it
                    }
                }.also {
                    // The callback is registered on the adapter so it runs on attachment, and it
                    // is kept in the ListenerHolder as well.
                    adapter.addAttachCallback(it)
                }
                holder.add(clickBinding)
            }
        }.also {
            wrapper.listener = it
        }
    }
}
