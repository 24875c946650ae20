/*
 * Chooses the touch target for a row. The holder is looked up from the view. Its item view is
 * offered only for the delegate's view type, and hitTestView returns the final view.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class FigureHeadItemTouch(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<FigureHead, *>
) : (View, MotionEvent) -> View? {

    override fun invoke(view: View, event: MotionEvent): View? {
        var touchView: View? = null
        // No holder found for this adapter means no touch target, so the result is null.
        val holder = findViewHolder(view, adapter)
        return if (holder != null) {
            touchView = if (holder.itemViewType == delegate.typeId) holder.itemView else null
            hitTestView(holder, touchView, event)
        } else null
    }
}
