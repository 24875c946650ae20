/*
 * Binds click detection on the RecyclerView passed to invoke. Its ItemClickBinder receives
 * intervalMs, a RecyclerHitTest over hitDelegate and a RecyclerClickHandler over clickDelegate,
 * both sharing adapter. The returned subscription is stored in wrapper.listener, so a second
 * invoke overwrites the first stored value.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class RecyclerClickBinder(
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
            hitTestProvider = RecyclerHitTest(adapter, hitDelegate),
            clickHandler = RecyclerClickHandler(adapter, clickDelegate, fragment)
        )
        wrapper.listener = listener
    }
}
