/*
 * Wires cancel taps for the delegate's adapter, either at once or after the adapter reaches a
 * RecyclerView. If the adapter already has one, ItemClickBinder is bound to it now; otherwise an
 * AttachCallbackHolder carrying a CancelBindDeferred is registered so binding happens later. A new
 * ListenerHolder records the outcome and is stored in wrapper.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal class CancelBindAction(
    private val delegate: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment,
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        ListenerHolder().apply {
            // The adapter's recyclerView decides the branch, and each branch yields the
            // ClickBinding passed to setListener.
            val cancelBinding: ClickBinding = when (val recyclerView = adapter.recyclerView) {
                null -> {
                    // Binding waits until the adapter gets attached to a RecyclerView
                    val attachHolder = AttachCallbackHolder()
                    attachHolder.adapter = adapter
                    // Here this is the new ListenerHolder from apply, so the later binding is
                    // stored in it rather than in wrapper.
                    attachHolder.callback = CancelBindDeferred(
                        adapter,
                        intervalMs, this, delegate, delegate,
                        fragment
                    )
                    // Once registered, the holder is also returned as the binding for this branch.
                    adapter.addAttachCallback(attachHolder)
                    attachHolder
                }

                else -> {
                    listener = ItemClickBinder.from(recyclerView)
                        .bind(
                            intervalMs,
                            CancelBindHitTest(adapter, delegate),
                            CancelBindClick(adapter, delegate, fragment),
                        )
                    // Nothing waits to attach in this branch, so EmptySubscription is returned as
                    // the binding.
                    EmptySubscription
                }
            }
            setListener(cancelBinding)
        }.also {
            // wrapper ends up with the new holder, which carries the listener or the pending
            // attach binding.
            wrapper.listener = it
        }
    }
}
