/*
 * Handles a tap on a row by finding its view holder and bound item and, for rows of the delegate's
 * view type only, passing that MVideo to the fragment's appeal dispatch.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import app.video.list.FailedViewHolder

internal class AppealBindDeferredClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment,
) : (View) -> Unit {

    override fun invoke(rootView: View) {
        // A view that belongs to no holder of this adapter ends the handler quietly.
        val holder = rootView.findViewHolder(adapter) ?: return
        // The item is looked up by bindingAdapterPosition; a null item stops here, before any cast
        // runs.
        val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter<*>, holder.bindingAdapterPosition) ?: return
        // Only the delegate's view type goes on, which keeps the MVideo and FailedViewHolder casts
        // below from failing.
        if (holder.itemViewType != delegate.typeId) return
        val video = item as MVideo
        val vh = holder as FailedViewHolder
        fragment.dispatchAppealVideo(video)
    }
}
