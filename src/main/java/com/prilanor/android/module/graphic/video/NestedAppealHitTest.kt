/*
 * Resolves the touch target for an appeal row when bound through the deferred path. Holders
 * matching the delegate's typeId are treated as FailedViewHolder, and their tvAppeal view becomes
 * the target handed to hitTestView together with the event.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder
import touch.hitTestView

internal class NestedAppealHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>
) : (View, MotionEvent) -> View? {

    override fun invoke(view: View, event: MotionEvent): View? {
        // If the touched view has no holder in this adapter, null is returned before any hit test.
        val holder = view.findViewHolder(adapter)
        if (holder == null) {
            return null
        }
        val viewType = delegate.typeId
        val wrapHolder = holder.takeIf { it.itemViewType == viewType }
        val localHolder = wrapHolder as FailedViewHolder?
        // Target is null for other view types; the hit test still runs on the holder.
        val target = localHolder?.binding?.tvAppeal
        return holder.hitTestView(target, event)
    }
}
