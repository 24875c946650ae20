/*
 * Click handler that calls fragment.collectFaceSegments() when the tapped row is of the delegate's
 * typeId and has a non-null FaceRecord at its bindingAdapterPosition; the record itself is not
 * passed on.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class RecordCollectClick(
    private val adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate,
    private val fragment: FaceRecordListFragment,
) : (android.view.View) -> Unit {

    override fun invoke(clickedView: android.view.View) {
        val holder = findViewHolder(clickedView, adapter)
        holder?.apply {
            // The adapter must be a RecyclerListAdapter for getItem to be reached; a null item
            // ends the click.
            val item = (adapter as RecyclerListAdapter).getItem<FaceRecord>(bindingAdapterPosition)
                ?: return@apply
            if (itemViewType == itemDelegate.typeId) {
                // The fragment collects on its own and is not told which row was tapped.
                fragment.collectFaceSegments()
            }
        }
    }
}
