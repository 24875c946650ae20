/*
 * Binds cancel taps to a RecyclerView once one is supplied, pairing a hit test keyed to delegate
 * with a click handler keyed to delegate2, spaced by intervalMs.
 */
package com.prilanor.android.module.graphic.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

internal class CancelBindDeferred(
    private val adapter: RecyclerListAdapter<*>,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val delegate: ItemViewDelegate<*>,
    private val delegate2: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment,
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // The result goes into wrapper, the holder CancelBindAction created, so it can be reached
        // after binding.
        wrapper.listener = ItemClickBinder.from(view)
            .bind(
                intervalMs,
                CancelBindDeferredHitTest(adapter, delegate),
                CancelBindDeferredClick(adapter, delegate2, fragment),
            )
    }
}
