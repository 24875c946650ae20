/*
 * Invoked with a RecyclerView, this binds an Attached hit tester and click handler over the
 * adapter through the view's itemClickBinder. It stores the binding in the shared ListenerHolder.
 * Touch filtering uses touchDelegate's view type, and click handling uses clickDelegate's.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

class RecyclerViewAttachAction(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val touchDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: IPFigureListFragment,
    private val imageDelegate: IPImageDelegate
 ) : (RecyclerView) -> Unit {
    override fun invoke(rv: RecyclerView) {
        rv.itemClickBinder().run {
            // This overwrites any listener wrapper already held, and intervalMs is passed to bind
            // unchanged.
            wrapper.listener = bind(
                intervalMs,
                AttachedTouchHitTester(adapter, touchDelegate),
                AttachedItemClickHandler(adapter, clickDelegate, fragment, imageDelegate)
            )
        }
    }
}
