/*
 * When the adapter gets its RecyclerView, this attaches ItemClickBinder to it with
 * SiteSixAttachHitTest and SiteSixAttachClick, using intervalMs as the intercept delay. It then
 * writes the returned listener into the shared ListenerHolder.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class SiteSixAttachCallback(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        // SiteSixClickSetup passes its own holder here, so that holder's listener is filled only
        // when this callback runs.
        wrapper.listener = ItemClickBinder.bind(view).attach(
            interceptDelayMs = intervalMs,
            hitTest = SiteSixAttachHitTest(adapter, hitDelegate),
            onSingleClick = SiteSixAttachClick(adapter, clickDelegate, fragment)
        )
    }
}
