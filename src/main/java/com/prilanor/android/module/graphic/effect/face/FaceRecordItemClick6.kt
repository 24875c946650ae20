/*
 * Reacts to a clicked list item. It looks up the holder and its item by bindingAdapterPosition,
 * then asks the fragment to collect face segments only for holders whose itemViewType equals the
 * delegate's typeId.
 */
package com.prilanor.android.module.graphic.effect.face

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

internal class FaceRecordItemClick6(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemViewDelegate: ItemViewDelegate<*>,
    private val fragment: FaceRecordListFragment,
) : (View) -> Unit {
    override fun invoke(target: View) {
        // The click does nothing if there is no holder, the item is null, or the view type
        // differs.
        findViewHolder(target, adapter)?.let { viewHolder ->
            RecyclerListHelper.getItemOrNull(
                adapter as RecyclerListAdapter<*>,
                viewHolder.bindingAdapterPosition
            )?.let { data ->
                viewHolder.takeIf { it.itemViewType == itemViewDelegate.typeId }?.let {
                    // A non-FaceRecord item throws here, and a non-RecyclerListAdapter adapter
                    // fails at the earlier cast.
                    data as FaceRecord
                    fragment.collectFaceSegments()
                }
            }
        }
    }
}
