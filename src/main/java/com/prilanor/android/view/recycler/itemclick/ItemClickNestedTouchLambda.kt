/*
 * Chooses the view a row touch is tested against: it finds the row's holder and gives hitTestView
 * the delegate's target view, or null for other view types.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class ItemClickNestedTouchLambda<T : Any, VH : RecyclerView.ViewHolder>(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<T, VH>,
    private val target: (VH) -> View
) : Function2<View, MotionEvent, View?> {
    /**
     * If this adapter has no holder for the view, the result is null and no hit test runs.
     */
    override operator fun invoke(
        itemView: View,
        event: MotionEvent
    ): View? = itemView.findViewHolder(adapter)
        ?.let { holder ->
            holder.hitTestView(
                holder.takeIf { it.itemViewType == delegate.typeId }
                    ?.let { target(it as VH) },
                event
            )
        }
}
