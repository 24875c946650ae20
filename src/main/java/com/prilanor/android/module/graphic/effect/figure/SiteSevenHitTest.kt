/*
 * Hit test for the immediate binding. The touched view's holder is looked up in the adapter, and
 * hitTestView gets its item view only for rows of the delegate's view type, else null.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class SiteSevenHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        return view.findViewHolder(adapter)?.let { holder ->
            holder.hitTestView(
                holder.takeIf { it.itemViewType == delegate.typeId }?.itemView,
                event
            )
        }
    }
}
