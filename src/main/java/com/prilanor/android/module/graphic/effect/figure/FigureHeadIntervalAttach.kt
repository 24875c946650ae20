/*
 * Binds row clicks on the given RecyclerView through binderClickInterval and gives it intervalMs.
 * FigureHeadIntervalTouch chooses the touched view using delegate's type.
 * FigureHeadIntervalAddClick performs the add using delegate2's type, so the two checks may use
 * different view types.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

class FigureHeadIntervalAttach(
    private val adapter: RecyclerListAdapter,
    private val intervalMs: Long,
    private val wrapper: ListenerHolder,
    private val delegate: ItemViewDelegate<FigureHead, *>,
    private val delegate2: ItemViewDelegate<FigureHead, *>,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        val listener = itemClickBinder(view).binderClickInterval(
            intervalMs,
            FigureHeadIntervalTouch(adapter, delegate),
            FigureHeadIntervalAddClick(adapter, delegate2, fragment)
        )
        // The listener is published through the shared wrapper. Invoking this again replaces the
        // stored listener with a new one.
        wrapper.listener = listener
    }
}
