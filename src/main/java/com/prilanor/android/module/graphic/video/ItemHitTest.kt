/*
 * Finds the view a touch lands on, offering the whole row view as the target for rows of the
 * delegate's view type.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class ItemHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
) : (View, MotionEvent) -> View? {

    override fun invoke(rootView: View, event: MotionEvent): View? {
        val holder = rootView.findViewHolder(adapter) ?: return null
        // No cast is needed because itemView exists on every holder; other view types still get a
        // null target.
        val target = if (holder.itemViewType == delegate.typeId) holder.itemView else null
        return holder.hitTestView(target, event)
    }
}
