/*
 * Reacts to a tap on a row by resolving its holder and bound item, then, for rows of the
 * delegate's view type, handing the MVideo to the fragment's appeal dispatch.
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

internal class AppealClick(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment,
) : (View) -> Unit {

    override fun invoke(rootView: View) {
        // Returns when the tapped view has no holder in this adapter.
        val holder = rootView.findViewHolder(adapter) ?: return
        // A null item at the holder's bindingAdapterPosition ends the handler before any cast.
        val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter<*>, holder.bindingAdapterPosition) ?: return
        // Other view types are skipped, so the casts below only see matching rows.
        if (holder.itemViewType != delegate.typeId) return
        val video = item as MVideo
        val vh = holder as FailedViewHolder
        fragment.dispatchAppealVideo(video)
    }
}
