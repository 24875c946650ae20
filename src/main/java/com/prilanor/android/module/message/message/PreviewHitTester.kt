/*
 * Maps a touch on the list to the view that counts as hit. It finds the view holder for the given
 * view and asks hitTestView to test the event against that holder's video content view.
 */
package com.prilanor.android.module.message.message

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import itemclick.findViewHolder
import itemclick.hitTestView
import message.VideoMessageViewHolder

/**
 * Resolves the touched view of a video message item, using its content view as the target.
 */
class PreviewHitTester(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<VideoMessageViewHolder, *>,
) : (View, MotionEvent) -> View? {

    override fun invoke(recyclerView: View, event: MotionEvent): View? {
        // Returns null when no holder is found. For holders of another view type, hitTestView is
        // given a null target.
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
