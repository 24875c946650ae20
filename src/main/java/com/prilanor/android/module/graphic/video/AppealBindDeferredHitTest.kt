/*
 * Finds the view a touch lands on for the deferred appeal binding, offering the appeal label of
 * matching rows as the target.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import app.video.list.FailedViewHolder

internal class AppealBindDeferredHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
) : (View, MotionEvent) -> View? {

    override fun invoke(rootView: View, event: MotionEvent): View? {
        val holder = rootView.findViewHolder(adapter) ?: return null
        // Rows of another view type get a null target; the FailedViewHolder cast is reached only
        // after the type matches.
        val target = if (holder.itemViewType == delegate.typeId) (holder as FailedViewHolder).binding.tvAppeal else null
        return holder.hitTestView(target, event)
    }
}
