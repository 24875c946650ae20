/*
 * Finds the view holder behind a touched view and lets hitTestView check the motion event against
 * that holder's video content view. It does this only when the holder's itemViewType equals
 * delegate.typeId.
 */
package com.prilanor.android.module.message.message

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import itemclick.findViewHolder
import itemclick.hitTestView
import message.VideoMessageViewHolder

class PreviewHitTester3(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<VideoMessageViewHolder, *>,
) : (View, MotionEvent) -> View? {

    override fun invoke(recyclerView: View, event: MotionEvent): View? {
        // Null when no holder matches the view. For other view types the target is null, and the
        // result is whatever hitTestView returns for that.
        return findViewHolder(recyclerView, adapter)?.let { viewHolder ->
            hitTestView(
                viewHolder = viewHolder,
                target = (viewHolder.takeIf { holder ->
                    holder.itemViewType == delegate.typeId
                } as VideoMessageViewHolder?)?.videoView?.contentView,
                event = event
            )
        }
    }

}
