/*
 * Sets up long clicks for one delegate's rows. If the delegate's adapter already has a
 * RecyclerView, it binds long-click touch and action lambdas there through ItemClickBinder.
 * Otherwise it registers an attach callback that binds them later into the same ListenerHolder.
 * That holder is then published through the wrapper.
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

internal class LongItemClickAttachLambda<T : Any, VH : RecyclerView.ViewHolder>(
    private val delegate: ItemViewDelegate<T, VH>,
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
            // The adapter is not attached yet: bind the long click once it is.
            val callbackHolder = AttachCallbackHolder()
            subscription = callbackHolder
            val onAttach = LongItemClickNestedAttachLambda(
                adapter,
                listenerHolder,
                delegate,
                target,
                delegate,
                action
            )
            // Both fields are set before registration, so the callback holder is complete once the
            // adapter keeps it.
            callbackHolder.adapter = adapter
            callbackHolder.callback = onAttach
            adapter.addAttachCallback(callbackHolder)
        } else {
            listenerHolder.listener = ItemClickBinder.of(recyclerView)
                .bind(
                    LongItemClickTouchLambda(adapter, delegate, target),
                    LongItemClickActionLambda(adapter, delegate, action)
                )
            subscription = EmptySubscription
        }
        // The deferred path records the attach callback holder as the subscription. The immediate
        // path records EmptySubscription because nothing else needs tracking.
        listenerHolder.setListener(subscription)
        wrapper.listener = listenerHolder
    }
}
