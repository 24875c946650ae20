/*
 * Hit test passed as isFluidity by GraphicVideoListFragment15: it finds the touched row's holder
 * and, for the delegate's item type, checks the event against that row's failed-detail view.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import app.video.list.FailedViewHolder
import touch.findViewHolder
import touch.hitTestView

class GraphicVideoListFragment15_1(private val adapter: RecyclerView.Adapter<*>, private val itemDelegate: ItemViewDelegate<*>) :
    Function2<View, MotionEvent, View?> {
    override fun invoke(it: View, event: MotionEvent): View? {
        // Null when the view belongs to no holder of this adapter; a holder of another type passes
        // null as the view to test.
        return it.findViewHolder(adapter)?.let { target ->
            val failedViewTarget = target.takeIf { candidate -> candidate.itemViewType == itemDelegate.itemType }
            val holder = failedViewTarget as FailedViewHolder<*>?
            target.hitTestView(holder?.binding?.tvFailedDetail, event)
        }
    }
}
