/*
 * Attach callback that binds tap handling once the adapter's RecyclerView exists. It binds
 * ItemClickBinder to rv, using IPImageListFragment631 for hit tests and IPImageListFragment632 for
 * clicks with intervalMs passed through, and stores the listener in wrapper.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class IPImageListFragment63(
    val adapter: RecyclerListAdapter,
    val intervalMs: Long,
    val wrapper: ListenerHolder,
    val hitDelegate: ItemViewDelegate,
    val clickDelegate: ItemViewDelegate,
    val imageDelegate: IPImageDelegate,
    val fragment: IPImageListFragment
) : Function1<RecyclerView, Unit> {
    override fun invoke(rv: RecyclerView) {
        wrapper.listener = ItemClickBinder.bind(rv)
            .onItemClick(intervalMs,
                IPImageListFragment631(adapter, hitDelegate),
                IPImageListFragment632(adapter, clickDelegate, imageDelegate, fragment))
    }
}
