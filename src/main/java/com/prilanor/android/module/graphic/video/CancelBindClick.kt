/*
 * Handles a tap on a row by resolving its holder and bound item, and for rows of the delegate's
 * view type asks the fragment to cancel that video's task.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import app.video.list.LoadingViewHolder

internal class CancelBindClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment,
) : (View) -> Unit {

    override fun invoke(rootView: View) {
        // Taps on a view with no holder in this adapter are ignored.
        val holder = rootView.findViewHolder(adapter) ?: return
        // The item comes from the holder's bindingAdapterPosition; a null item stops the handler.
        val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter<*>, holder.bindingAdapterPosition) ?: return
        // The type check guards the MVideo and LoadingViewHolder casts that follow.
        if (holder.itemViewType != delegate.typeId) return
        val video = item as MVideo
        val vh = holder as LoadingViewHolder
        fragment.dispatchCancelVideoTask(video)
    }
}
