/*
 * Chooses the touched view for failed video rows on the immediate-bind path of
 * FailedVideoDeleteClickSetup. The holder of the view is found, tvDelete becomes the candidate
 * only for rows of delegate.typeId, and hitTestView decides using the MotionEvent.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.live_cut.databinding.ItemLiveVideoFailedBinding
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView
import app.adapter.ItemViewHolder

internal class FailedVideoDeleteHitTestFunction(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        // When no holder is found, null is returned without calling hitTestView.
        return findViewHolder(view, adapter)?.run<RecyclerView.ViewHolder, View?> {
            val hit = if (itemViewType == delegate.typeId) {
                // Both casts assume rows of this type are ItemViewHolder bound to
                // ItemLiveVideoFailedBinding.
                val binding = this as ItemViewHolder<*>
                (binding.binding as ItemLiveVideoFailedBinding).tvDelete
            } else {
                // Other row types offer no candidate view.
                null
            }

            hitTestView(this, hit, event)
        }
    }
}
