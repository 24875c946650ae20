/*
 * Maps a touched view and MotionEvent to the view hit within its row, using
 * RecyclerViewKt.hitTestView.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.RecyclerViewKt

class TouchFinderA(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
): (View, MotionEvent) -> View? {
    override fun invoke(view: View, e: MotionEvent): View? {
        // Yields null when the view has no holder in this adapter, and rows of another type pass
        // null as the view to test.
        return RecyclerViewKt.findViewHolder(view, adapter)
            ?.let { holder ->
                RecyclerViewKt.hitTestView(holder, holder.takeIf { it.itemViewType == delegate.typeId }?.itemView, e)
            }
    }
}
