/*
 * Decides which view a touch on a list row targets for preview clicks. It maps the touched view to
 * its view holder and passes the holder and event to hitTestView. When no holder is found the
 * result is null, so the touch has no target.
 */
package com.prilanor.android.module.live_cut.detail.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class PreviewHitTestFunction(
	private val adapter: RecyclerView.Adapter<*>,
	private val delegate: ItemViewDelegate<LiveVideoEntity>
) : (View, MotionEvent) -> View? {

	override fun invoke(view: View, event: MotionEvent): View? {
		return view.findViewHolder(adapter)?.run {
			hitTestView(
				holder = this,
				// Only holders of this delegate's view type offer their item view as touch target
				view = takeIf { it.itemViewType == delegate.typeId }?.itemView,
				event = event
			)
		}
	}
}
