/*
 * Attach callback built by GraphicVideoListFragment16 when the adapter has no RecyclerView yet:
 * once it is invoked with a RecyclerView, it builds the throttled click binding and stores it in
 * wrapper, which is the ListenerHolder that 16 already published.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class GraphicVideoListFragment16_3(
    private val listAdapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val itemDelegate1: ItemViewDelegate<*>,
    private val itemDelegate2: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment
) : Function1<RecyclerView, Unit> {
    override fun invoke(it: RecyclerView) {
        val binding = ItemClickBinder.attach(
            listView = it
        ).listen(
            durationMs = intervalMs,
            isFluidity = GraphicVideoListFragment16_3_1(listAdapter, itemDelegate1),
            listener = GraphicVideoListFragment16_3_2(listAdapter, itemDelegate2, fragment)
        )
        wrapper.listener = binding
    }
}
