/*
 * Acts as the attach callback from FigureHeadLongClickAttach. Given a RecyclerView, it binds a
 * long-touch listener on it. FigureHeadLongClickTouch picks the target view using delegate.
 * FigureHeadLongClickDelete removes the pressed figure head using delegate2.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.itemClickBinder

class FigureHeadLongClickCallback(
    private val adapter: RecyclerListAdapter,
    private val wrapper: ListenerHolder,
    private val delegate: ItemViewDelegate<FigureHead, *>,
    private val delegate2: ItemViewDelegate<FigureHead, *>,
    private val fragment: FigureHeadListFragment
) : (RecyclerView) -> Unit {

    override fun invoke(view: RecyclerView) {
        val listener = itemClickBinder(view).binderClickLongTouch(
            FigureHeadLongClickTouch(adapter, delegate),
            FigureHeadLongClickDelete(adapter, delegate2, fragment)
        )
        // Here wrapper is the holder created in FigureHeadLongClickAttach. Setting it makes the
        // deferred listener visible to whoever holds that holder.
        wrapper.listener = listener
    }
}
