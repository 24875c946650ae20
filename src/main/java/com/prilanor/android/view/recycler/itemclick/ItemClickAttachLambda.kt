/*
 * Sets up item clicks for one delegate's rows. If the delegate's adapter already has a
 * RecyclerView, it binds touch and action lambdas there through ItemClickBinder. Otherwise it
 * registers an attach callback that does the same binding later, into the same ListenerHolder.
 * That holder is then handed to the caller through the wrapper.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal class ItemClickAttachLambda<T : Any, VH : RecyclerView.ViewHolder>(
    private val delegate: ItemViewDelegate<T, VH>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val target: (VH) -> View,
    private val action: (VH, T) -> Unit
) : Function1<RecyclerView, Unit> {
    override operator fun invoke(view: RecyclerView) {
        val adapter = delegate.adapter
        val listenerHolder = ListenerHolder()
        val recyclerView = adapter.recyclerView
        val subscription: ClickBinding
        if (recyclerView == null) {
            // The adapter is not attached yet: bind the click once it is.
            val callbackHolder = AttachCallbackHolder()
            subscription = callbackHolder
            val onAttach = ItemClickNestedAttachLambda(
                adapter,
                intervalMs,
                listenerHolder,
                delegate,
                target,
                delegate,
                action
            )
            // Both fields are set before the holder is registered, so it is complete once the
            // adapter keeps it.
            callbackHolder.adapter = adapter
            callbackHolder.callback = onAttach
            adapter.addAttachCallback(callbackHolder)
        } else {
            listenerHolder.listener = ItemClickBinder.of(recyclerView)
                .bind(
                    intervalMs,
                    ItemClickTouchLambda(adapter, delegate, target),
                    ItemClickActionLambda(adapter, delegate, action)
                )
            subscription = EmptySubscription
        }
        // The deferred path stores the attach callback holder as the subscription. The immediate
        // path has nothing more to track, so it stores EmptySubscription.
        listenerHolder.setListener(subscription)
        wrapper.listener = listenerHolder
    }
}
