/*
 * Attach callback that FailedVideoDeleteBinder registers when its adapter has no RecyclerView yet.
 * On invoke it binds FailedVideoDeleteAttachedHitTest and FailedVideoDeleteAttachedClick through
 * the view's item-click binder, passing intervalMs along, so taps on a failed row's delete view
 * reach the fragment.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

internal class FailedVideoDeleteAttachHandler(
    private val adapter: RecyclerListAdapter,
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val wrapper: ListenerHolder,
    private val intervalMs: Long,
    private val fragment: AbsLiveVideoListFragment,
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // The result goes into wrapper.listener, which is the same local holder the binder already
        // stored in its own field.
        wrapper.listener = view.itemClickBinder().bind(
            intervalMs,
            FailedVideoDeleteAttachedHitTest(adapter, itemDelegate),
            FailedVideoDeleteAttachedClick(adapter, clickDelegate, fragment)
        )
    }
}
