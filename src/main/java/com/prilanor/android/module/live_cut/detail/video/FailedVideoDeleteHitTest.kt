/*
 * Hit test for the delete button of failed video rows, used with FailedVideoDeleteClick. It finds
 * the holder of the touched view, takes tvDelete as the candidate when the row is the delegate's
 * type, and returns the result of hitTestView for the event.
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

internal class FailedVideoDeleteHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        // If the view has no holder in this adapter, the result is null.
        return findViewHolder(view, adapter)?.run<RecyclerView.ViewHolder, View?> {
            // 只有匹配的条目类型才检测删除按钮
            val hit = if (itemViewType == delegate.typeId) {
                // Matching rows must be ItemViewHolder holding an ItemLiveVideoFailedBinding, or
                // these casts throw.
                val binding = this as ItemViewHolder<*>
                (binding.binding as ItemLiveVideoFailedBinding).tvDelete
            } else {
                // Any other row type still goes to hitTestView, with a null candidate.
                null
            }

            hitTestView(this, hit, event)
        }
    }
}
