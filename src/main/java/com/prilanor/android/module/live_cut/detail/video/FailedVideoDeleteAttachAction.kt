/*
 * Binds the delete tap for failed video rows once a RecyclerView is available.
 * FailedVideoDeleteClickSetup registers it as its attach callback, and on invoke it ties
 * FailedVideoDeleteAttachedHitTestFunction and FailedVideoDeleteAttachedClickFunction together
 * through the view's item-click binder.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

internal class FailedVideoDeleteAttachAction(
    private val adapter: RecyclerListAdapter,
    private val itemDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val wrapper: ListenerHolder,
    private val intervalMs: Long,
    private val fragment: AbsLiveVideoListFragment,
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        // itemDelegate picks the touch target and clickDelegate gates the click. The bind result
        // replaces wrapper.listener, which is the holder the setup publishes.
        wrapper.listener = view.itemClickBinder().bind(
            intervalMs,
            FailedVideoDeleteAttachedHitTestFunction(adapter, itemDelegate),
            FailedVideoDeleteAttachedClickFunction(adapter, clickDelegate, fragment)
        )
    }
}
