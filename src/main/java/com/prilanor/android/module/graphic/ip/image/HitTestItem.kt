/*
 * Hit-test function for RecyclerView touches: it finds the touched view's holder in the adapter
 * and tests the event against that holder's item view, returning null when no holder is found.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class HitTestItem(
	private val adapter: RecyclerView.Adapter<*>,
	private val item: ItemViewDelegate<*>
) : (View, MotionEvent) -> View? {

	override fun invoke(view: View, event: MotionEvent): View? {
		return view.findViewHolder(adapter)?.run {
			// A holder of another view type gives null here, so hitTestView receives a null view.
			val matchHolder = takeIf { it.itemViewType == item.typeId }
			hitTestView(matchHolder?.itemView, event)
		}
	}
}
