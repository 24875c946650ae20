/*
 * Picks the touch target for preview rows. For a holder whose view type matches the delegate's
 * typeId, the whole itemView is the target, and hitTestView decides the result from it and the
 * event.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class PreviewHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>
) : (View, MotionEvent) -> View? {

    override fun invoke(view: View, event: MotionEvent): View? {
        // A view outside this adapter yields null at once.
        val holder = view.findViewHolder(adapter)
        if (holder == null) {
            return null
        }
        val viewType = delegate.typeId
        val localHolder = holder.takeIf { it.itemViewType == viewType }
        // Target is null for other view types; the hit test still runs on the holder.
        val target = localHolder?.itemView
        return holder.hitTestView(target, event)
    }
}
