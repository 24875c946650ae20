/*
 * Sets wrapper's listener on the given RecyclerView each time it is invoked, pairing an
 * ItemTouchFinder with a FigureHeadDeleteClick over the same adapter and fragment.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.bind

/** Binds the long click listeners once the adapter is attached to a RecyclerView. */
class RecyclerLongClickBinder(
    private val adapter: RecyclerListAdapter<FigureHead, *>,
    private val wrapper: ListenerHolder,
    private val viewDelegate: ItemViewDelegate<FigureHead, *>,
    private val viewDelegate2: ItemViewDelegate<FigureHead, *>,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        // Two delegates are used: touches are searched only in items of viewDelegate's type, while
        // deletion only fires for items of viewDelegate2's type. Each call overwrites any listener
        // already held in wrapper.
        wrapper.listener = recyclerView.bind().setListeners(
            touchFinder = ItemTouchFinder(adapter, viewDelegate),
            clickBinder = FigureHeadDeleteClick(adapter, viewDelegate2, fragment)
        )
    }
}
