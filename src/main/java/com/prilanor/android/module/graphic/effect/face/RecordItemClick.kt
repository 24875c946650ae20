/*
 * Click handler used by FaceRecordClickAttacher. It resolves the tapped ViewHolder, reads its
 * FaceRecord and, for rows of the delegate's typeId, asks the fragment's view model to update the
 * record unless the fragment's selection already holds it.
 */
package com.prilanor.android.module.graphic.effect.face

import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class RecordItemClick(
    private val adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>,
    private val itemDelegate: ItemViewDelegate,
    private val fragment: FaceRecordListFragment,
) : (android.view.View) -> Unit {

    override fun invoke(clickedView: android.view.View) {
        val holder = findViewHolder(clickedView, adapter)
        holder?.apply {
            // The adapter must be a RecyclerListAdapter; if no record is found at
            // bindingAdapterPosition, return@apply ends the click.
            val item = (adapter as RecyclerListAdapter).getItem<FaceRecord>(bindingAdapterPosition)
                ?: return@apply
            // Rows of other view types are ignored, even when they hold a FaceRecord.
            if (itemViewType == itemDelegate.typeId) {
                val ifSelect = fragment.itemSelect.isSelected(item)
                // updateFaceRecord runs only for records that are not selected yet, so repeated taps
                // do not select again.
                if (!ifSelect) {
                    fragment.faceFusionViewModel.updateFaceRecord(item)
                }
            }
        }
    }
}
