/*
 * Maps a touch on a RecyclerView child to the view under the touch point, only for holders whose
 * view type matches the delegate's typeId.
 */
package com.prilanor.android.module.graphic.effect.figure

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

/** Finds the touched view inside an item of the delegate's view type. */
class ItemTouchFinder(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemViewDelegate: ItemViewDelegate<*, *>
): (View, MotionEvent) -> View? {
    override fun invoke(view: View, event: MotionEvent): View? {
        var result: View? = null
        (view.findViewHolder(adapter))?.run {
            // A holder of another view type gives a null itemView, and hitTestView is still called
            // with that null; with no holder found, null is returned.
            val holder = takeIf { it.itemViewType == itemViewDelegate.typeId }
            val itemView = holder?.itemView
            result = hitTestView(itemView, event)
        }

        return result
    }
}
