/*
 * Maps a touch on a row to a hit-tested view. It resolves the holder, takes the target view only
 * for the delegate's view type, and otherwise passes null to hitTestView.
 */
package com.prilanor.android.view.recycler.itemclick

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import touch.findViewHolder
import touch.hitTestView

internal class ItemClickTouchLambda<T : Any, VH : RecyclerView.ViewHolder>(
    private val adapter: RecyclerView.Adapter<*>,
    private val delegate: ItemViewDelegate<T, VH>,
    private val target: (VH) -> View
) : Function2<View, MotionEvent, View?> {
    /**
     * The result is null when itemView has no holder in this adapter.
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
