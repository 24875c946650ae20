/*
 * Prepares item click handling for one delegate's rows, either at once or after the adapter
 * attaches. With a RecyclerView present, ItemClickBinder binds the touch and action lambdas right
 * away. Without one, an attach callback defers the same binding into the ListenerHolder made here,
 * which the wrapper then exposes to the caller.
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

internal class ItemClickAttachLambdaAlt<T : Any, VH : RecyclerView.ViewHolder>(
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
            // The adapter and callback are filled in before registration, so the adapter never
            // holds a half-built callback holder.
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
        // The subscription is the attach callback holder when binding was deferred, and
        // EmptySubscription when the binding already exists.
        listenerHolder.setListener(subscription)
        wrapper.listener = listenerHolder
    }
}
