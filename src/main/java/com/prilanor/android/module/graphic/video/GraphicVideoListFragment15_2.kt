/*
 * Click handler passed as the listener by GraphicVideoListFragment15: for a row of the delegate's
 * item type with an item at its binding position, it sends that item as an MVideo to
 * dispatchShowAuditFail.
 */
package com.prilanor.android.module.graphic.video

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder

class GraphicVideoListFragment15_2(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate<*>,
    private val fragment: GraphicVideoListFragment
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        it.findViewHolder(adapter)?.let { holder ->
            val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter, holder.bindingAdapterPosition)
            if (item != null) {
                val failedViewHolder = holder.takeIf { candidate -> candidate.itemViewType == itemDelegate.itemType }
                val typeHolder = failedViewHolder as FailedViewHolder<*>?
                if (typeHolder != null) {
                    val video = item as MVideo
                    fragment.dispatchShowAuditFail(video)
                }
            }
        }
    }
}
