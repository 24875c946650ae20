/*
 * Finds which view receives a touch on a row for the interval binding. The holder's item view
 * becomes the candidate only when the holder's view type equals the delegate's. hitTestView then
 * gives the result.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class FigureHeadIntervalTouch(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<FigureHead, *>
) : (View, MotionEvent) -> View? {

    override fun invoke(view: View, event: MotionEvent): View? {
        var touchView: View? = null
        val holder = findViewHolder(view, adapter)
        return if (holder != null) {
            // For any other view type the candidate is null. hitTestView still receives the holder
            // and the event.
            touchView = if (holder.itemViewType == delegate.typeId) holder.itemView else null
            hitTestView(holder, touchView, event)
        } else null
    }
}
