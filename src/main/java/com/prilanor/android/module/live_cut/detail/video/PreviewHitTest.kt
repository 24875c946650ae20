/*
 * Maps a touched item view to the view the click binder should react to. It returns null when the
 * view has no holder in adapter. Otherwise it passes the item view to hitTestView only when the
 * holder's type equals delegate.typeId, and null for other types.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.MotionEvent
import android.view.View
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class PreviewHitTest(
    private val adapter: RecyclerListAdapter,
    private val delegate: ItemViewDelegate<*, *>
) : (View, MotionEvent) -> View? {
    override fun invoke(item: View, event: MotionEvent): View? {
        val holder = findViewHolder(item, adapter) ?: return null
        val candidate = if (holder.itemViewType == delegate.typeId) holder else null
        return hitTestView(holder, candidate?.itemView, event)
    }
}
