/*
 * Hit test for the deferred binding that finds the touched view's holder and passes hitTestView
 * the row's item view only when the row has the delegate's view type, otherwise null.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class SiteSevenAttachHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    ) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        // Returns null when the view belongs to no holder of this adapter.
        return view.findViewHolder(adapter)?.let { holder ->
            holder.hitTestView(
                holder.takeIf {it.itemViewType == delegate.typeId }?.itemView,
                event
            )
        }
    }
}
