/*
 * Hit-tests a touch against a row of adapter for ItemClickBinder, returning null when root belongs
 * to no holder there.
 */
package com.prilanor.android.module.graphic.video

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

class AttachedViewHitTest(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<*, *>
) : (View, MotionEvent) -> View? {
    override fun invoke(root: View, event: MotionEvent): View? {
        return root.findViewHolder(adapter)?.let {
            // On a view-type mismatch hitTestView is still called, but with a null target view.
            val holder = it.takeIf { it.itemViewType == delegate.typeId }
            val targetView = holder?.itemView
            it.hitTestView(targetView, event)
        }
    }
}
