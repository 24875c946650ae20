/*
 * Decides which view a touch on a failed video row lands on, for FailedVideoDeleteAttachAction.
 * The holder of the touched view is looked up; only rows of delegate.typeId offer their tvDelete,
 * and hitTestView gets the final say using the MotionEvent.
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

internal class FailedVideoDeleteAttachedHitTestFunction(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        // The explicit run type parameters make the block return View?, so a missing holder gives
        // null.
        return findViewHolder(view, adapter)?.run<RecyclerView.ViewHolder, View?> {
            val hit = if (itemViewType == delegate.typeId) {
                // Both casts assume matching rows are ItemViewHolder bound to
                // ItemLiveVideoFailedBinding.
                val binding = this as ItemViewHolder<*>
                (binding.binding as ItemLiveVideoFailedBinding).tvDelete
            } else {
                // Non-matching rows pass null as the candidate view.
                null
            }

            hitTestView(this, hit, event)
        }
    }
}
