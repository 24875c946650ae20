/*
 * Picks the view that should take a touch on a row. Only rows of the delegate's view type offer
 * their item view. The result comes from hitTestView with that candidate and the event.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FigureHead
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class FigureHeadDelayedTouch(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<FigureHead, *>
) : (View, MotionEvent) -> View? {

    override fun invoke(view: View, event: MotionEvent): View? {
        var touchView: View? = null
        // A view outside any holder of this adapter returns null at once, without a hit test.
        val holder = findViewHolder(view, adapter)
        return if (holder != null) {
            // Rows of other types pass null here, so they supply no view to test the event
            // against.
            touchView = if (holder.itemViewType == delegate.typeId) holder.itemView else null
            hitTestView(holder, touchView, event)
        } else null
    }
}
