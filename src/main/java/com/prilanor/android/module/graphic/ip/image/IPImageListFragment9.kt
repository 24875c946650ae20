/*
 * Attach callback that binds long-press handling to rv. The listener from ItemClickBinder uses
 * IPImageListFragment91 for hit tests and IPImageListFragment92 to decide on and perform the
 * delete, and it replaces whatever wrapper held before.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class IPImageListFragment9(
    val adapter: RecyclerListAdapter,
    val wrapper: ListenerHolder,
    val hitDelegate: ItemViewDelegate,
    val clickDelegate: ItemViewDelegate,
    val fragment: IPImageListFragment
) : Function1<RecyclerView, Unit> {
    override fun invoke(rv: RecyclerView) {
        wrapper.listener = ItemClickBinder.bind(rv)
            .onItemLongClick(
                IPImageListFragment91(adapter, hitDelegate),
                IPImageListFragment92(adapter, clickDelegate, fragment))
    }
}
