/*
 * Finds the view a touch lands on, offering the delete label of rows of the delegate's view type
 * as the target.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import app.video.list.FailedViewHolder

internal class DeleteHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
) : (View, MotionEvent) -> View? {

    override fun invoke(rootView: View, event: MotionEvent): View? {
        val holder = rootView.findViewHolder(adapter) ?: return null
        // Rows of other types get a null target, and the FailedViewHolder cast runs only after the
        // type matches.
        val target = if (holder.itemViewType == delegate.typeId) (holder as FailedViewHolder).binding.tvDelete else null
        return holder.hitTestView(target, event)
    }
}
