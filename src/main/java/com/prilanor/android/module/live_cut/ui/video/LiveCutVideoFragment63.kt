/*
 * Builds the setup step that initAdapter6 defers until attach: given the RecyclerView, it binds
 * touch and click handling and writes the binding into wrapper.listener.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

/**
 * initAdapter6 passes its own temp holder as wrapper, so the binding made on attach becomes that
 * holder's listener, which is already set as the outer wrapper's listener.
 */
internal fun LiveCutVideoFragment.initAdapter6__2(
    adapter: RecyclerListAdapter<*, *>,
    interval: Long,
    wrapper: ListenerHolder,
    touchDelegate: ItemViewDelegate<*, *>,
    clickDelegate: ItemViewDelegate<*, *>
): (RecyclerView) -> Unit = { recyclerView ->
    val k_ = ItemClickBinder.bind(recyclerView)
        .bind(interval, getItem63Touch(adapter, touchDelegate), initAdapter63__1(adapter, clickDelegate))
    wrapper.listener = k_
}
