/*
 * Binds item clicks on the given RecyclerView through ItemClickBinder with intervalMs, the 8_1 hit
 * test on loading rows' cancel views and the 8_2 handler that cancels the row's video task.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class GraphicVideoListFragment8(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val delegate1: ItemViewDelegate<*, *>,
    private val delegate2: ItemViewDelegate<*, *>,
    private val fragment: GraphicVideoListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(recyclerView: RecyclerView) {
        val listener = ItemClickBinder.bind(recyclerView)
            .bind(intervalMs, GraphicVideoListFragment8_1(adapter, delegate1),
                GraphicVideoListFragment8_2(adapter, delegate2, fragment))
        // Publishing through wrapper lets whoever holds it reach the listener bound here.
        wrapper.listener = listener
    }
}
