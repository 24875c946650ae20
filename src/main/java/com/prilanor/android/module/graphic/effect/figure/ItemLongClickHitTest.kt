/*
 * Hit-tests long presses for one delegate: it finds the touched view's holder in the adapter and
 * targets its itemView only for matching view types.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class ItemLongClickHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val item: ItemViewDelegate<*>
): (View, MotionEvent) -> View? {
    override fun invoke(view: View, ev: MotionEvent): View? {
        // If no holder is found, the result is null.
        return view.findViewHolder(adapter)?.run {
            hitTestView(takeIf { it.itemViewType == item.itemType }?.itemView, ev)
        }
    }
}
