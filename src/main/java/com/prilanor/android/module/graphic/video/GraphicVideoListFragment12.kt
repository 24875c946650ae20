/*
 * Sets up throttled click handling for one item type of a list, using the RecyclerView that the
 * delegate's adapter reports rather than the one passed in. With a RecyclerView present, the
 * listener is built at once. Without one, an attach callback is registered instead. Either way a
 * fresh ListenerHolder collects the result and is then published through wrapper.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.AttachCallbackHolder
import com.prilanor.android.view.recycler.list.ClickBinding
import com.prilanor.android.view.recycler.list.EmptySubscription
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class GraphicVideoListFragment12(
    private val itemDelegate: ItemViewDelegate<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val fragment: GraphicVideoListFragment,
) : Function1<RecyclerView, Unit> {
    override fun invoke(it: RecyclerView) {
        val listAdapter = itemDelegate.adapter
        val listenerHolder = ListenerHolder()
        val recyclerView = listAdapter.recyclerView
        // Without an attached RecyclerView the click binding waits for the adapter to be attached
        val binding: ClickBinding = if (recyclerView == null) {
            val callbackHolder = AttachCallbackHolder()
            // One delegate is passed for both item-type checks, so the hit test and the click
            // handler match the same view type.
            val attachCallback = GraphicVideoListFragment12_3(
                listAdapter = listAdapter,
                intervalMs = intervalMs,
                wrapper = listenerHolder,
                itemDelegate1 = itemDelegate,
                itemDelegate2 = itemDelegate,
                fragment = fragment
            )
            callbackHolder.adapter = listAdapter
            callbackHolder.callback = attachCallback
            listAdapter.addAttachCallback(callbackHolder)
            callbackHolder
        } else {
            // intervalMs becomes the binder's durationMs, and the fluidity check and the click
            // handler share listAdapter and itemDelegate.
            listenerHolder.listener =
                ItemClickBinder.attach(
                    recyclerView
                ).listen(
                    durationMs = intervalMs,
                    isFluidity = GraphicVideoListFragment12_1(listAdapter, itemDelegate),
                    listener = GraphicVideoListFragment12_2(listAdapter, itemDelegate, fragment)
                )
            EmptySubscription
        }
        listenerHolder.addBinding(binding)
        // This is assigned after addBinding, so wrapper is never handed a holder that still lacks
        // its binding.
        wrapper.listener = listenerHolder
    }
}
