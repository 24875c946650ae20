/*
 * Returns a setup step that binds row touch and click handling to a given RecyclerView and stores
 * the resulting binding in wrapper.listener.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

/**
 * touchDelegate selects the rows whose tvDelete view is offered as a touch target, and
 * clickDelegate selects the rows whose item goes to deleteVideoProxy.
 */
internal fun LiveCutVideoFragment.initAdapter5(
    adapter: RecyclerListAdapter<*, *>,
    interval: Long,
    wrapper: ListenerHolder,
    touchDelegate: ItemViewDelegate<*, *>,
    clickDelegate: ItemViewDelegate<*, *>
): (RecyclerView) -> Unit = { recyclerView ->
    val k_ = ItemClickBinder.bind(recyclerView)
        .bind(interval, getItem5Touch(adapter, touchDelegate), initAdapter5__1(adapter, clickDelegate))
    wrapper.listener = k_
}
