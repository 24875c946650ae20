/*
 * Binds click detection on a given RecyclerView; AttachClickBinder sets it up through an adapter
 * attach callback. Its ItemClickBinder gets the interval, an AttachedViewHitTest built from
 * hitDelegate and an AttachedViewClickHandler built from clickDelegate. The returned subscription
 * is stored in wrapper, replacing whatever it held.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class AttachedClickBinder(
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
            hitTestProvider = AttachedViewHitTest(adapter, hitDelegate),
            clickHandler = AttachedViewClickHandler(adapter, clickDelegate, fragment)
        )
        wrapper.listener = listener
    }
}
