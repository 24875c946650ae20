/*
 * Binds click detection on the RecyclerView it is invoked with, using ListAttachedViewHitTest
 * built from hitDelegate and ListAttachedViewClickHandler built from clickDelegate.
 * ItemClickBinder also gets intervalMs, and the subscription it returns is written into
 * wrapper.listener, so anyone reading wrapper afterwards sees this binding.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class ListAttachedClickBinder(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        val helper = ItemClickBinder.from(view)
        val listener = helper.bind(
            intervalMs,
            hitTestProvider = ListAttachedViewHitTest(adapter, hitDelegate),
            clickHandler = ListAttachedViewClickHandler(adapter, clickDelegate, fragment)
        )
        wrapper.listener = listener
    }
}
