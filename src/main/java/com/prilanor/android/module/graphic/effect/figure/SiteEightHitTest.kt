/*
 * Hit test for touches on a RecyclerView row that resolves the touched view's holder in the given
 * adapter and lets hitTestView judge the event.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class SiteEightHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>,
    ) : (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        return view.findViewHolder(adapter)?.let {
            // A row whose view type differs from the delegate's typeId passes null instead of its
            // item view.
            it.hitTestView(
                it.takeIf { itd -> itd.itemViewType == delegate.typeId }?.itemView,
                event
            )
        }
    }
}
