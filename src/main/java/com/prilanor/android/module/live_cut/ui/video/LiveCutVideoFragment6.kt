/*
 * Wires the delegate's adapter to touch and click handling whether or not it is attached yet. It
 * binds at once if a RecyclerView is present; otherwise it registers a DelayCallbackHolder whose
 * callback binds later. Either way wrapper.listener ends up holding temp.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.DelayCallbackHolder
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal fun LiveCutVideoFragment.initAdapter6(
    delegate: ItemViewDelegate<*, *>,
    interval: Long,
    wrapper: ListenerHolder
): (RecyclerView) -> Unit = {
    val adapter = delegate.adapter
    val temp = ListenerHolder()
    val recyclerView = adapter.recyclerView
    val k_: ClickBinding
    if (recyclerView == null) {
        // not attached yet: bind as soon as the adapter gets its RecyclerView
        val callbackHolder = DelayCallbackHolder()
        k_ = callbackHolder
        callbackHolder.recyclerAdapter = adapter
        // The same delegate is passed as both the touch and the click delegate. Because temp is
        // the wrapper, the deferred binding lands in temp.listener, the same place the immediate
        // branch writes it.
        callbackHolder.callback = initAdapter6__2(adapter, interval, temp, delegate, delegate)
        adapter.addAttachCallback(callbackHolder)
    } else {
        temp.listener = ItemClickBinder.bind(recyclerView)
            .bind(interval, getItem6Touch(adapter, delegate), initAdapter6__1(adapter, delegate))
        // Nothing is pending here, so temp receives EmptySubscription instead of a callback
        // holder.
        k_ = EmptySubscription
    }
    temp.add(k_)
    wrapper.listener = temp
}
