/*
 * Binder for the deferred case, run when the adapter gets its RecyclerView. It attaches
 * ItemClickBinder to that view with SiteSevenAttachHitTest and SiteSevenAttachClick, and stores
 * the result in the shared ListenerHolder.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.ItemClickBinder

class SiteSevenAttachCallback(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val hitDelegate: ItemViewDelegate<*, *>,
    private val clickDelegate: ItemViewDelegate<*, *>,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {
    override fun invoke(view: RecyclerView) {
        // Writing into wrapper lets whoever shares this ListenerHolder, such as
        // SiteSevenClickSetup, see the late-bound listener; intervalMs becomes the intercept
        // delay.
        wrapper.listener = ItemClickBinder.bind(view).attach(
            interceptDelayMs = intervalMs,
            hitTest = SiteSevenAttachHitTest(adapter, hitDelegate),
            onSingleClick = SiteSevenAttachClick(adapter, clickDelegate, fragment)
        )
    }
}
