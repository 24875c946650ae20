/*
 * Maps a touch on a list child to the view that should receive it, by passing the holder found for
 * that child to hitTestView.
 */
package com.prilanor.android.module.graphic.effect.face

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class ItemTouchHitTest(
	private val adapter: RecyclerView.Adapter<*>,
	private val delegate: ItemViewDelegate
) : (View, MotionEvent) -> View? {
	override fun invoke(someone: View, event: MotionEvent): View? {
		// If no holder is found, there is no hit.
		val recyclerViewHolder = findViewHolder(someone, adapter) ?: return null
		// For holders of other view types, itemView is null, and hitTestView receives that null.
		val itemView = recyclerViewHolder
			.takeIf { it.itemViewType == delegate.typeId }
			?.itemView
		return hitTestView(recyclerViewHolder, itemView, event)
	}
}
