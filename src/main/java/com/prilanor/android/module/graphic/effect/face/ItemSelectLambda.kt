/*
 * Handles a tap on an item. When the tapped holder belongs to this delegate's view type and its
 * record isn't already selected, the fusion view model is asked to update to that record.
 */
package com.prilanor.android.module.graphic.effect.face

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.graphic.effect.entity.FaceRecord
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.getItem
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder

class ItemSelectLambda(
	private val adapter: RecyclerView.Adapter<*>,
	private val delegate: ItemViewDelegate,
	private val fragment: FaceRecordListFragment
) : (View) -> Unit {
	override fun invoke(view: View) {
		val recyclerViewHolder = findViewHolder(view, adapter)
		// The chain ends without a call if no holder is found, if there is no item at the
		// position, or if the holder is of another view type.
		recyclerViewHolder?.bindingAdapterPosition
			?.let { (adapter as RecyclerListAdapter<*, *>).getItem(it) }
			?.takeIf { recyclerViewHolder.itemViewType == delegate.typeId }
			?.let { item -> item as FaceRecord }
			?.takeUnless { fragment.itemSelect.isSelected(it) }
			?.let { fragment.faceFusionViewModel.updateFaceRecord(it) }
	}
}
