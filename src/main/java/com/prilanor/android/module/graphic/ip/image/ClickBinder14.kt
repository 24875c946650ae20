/*
 * Wires item click handling onto the RecyclerView passed to invoke, through ItemClickBinder.bind
 * with intervalMs and two lambdas. The first lambda maps a touched view and its MotionEvent to a
 * target view, and the second reacts to a clicked view. Both look up the ViewHolder with
 * findViewHolder against the same adapter and do nothing when none is found. The resulting
 * Subscription is kept in wrapper, which is the only state this class writes.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.ListenerHolder
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.list.Subscription
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import touch.ItemClickBinder
import touch.findViewHolder
import touch.hitTestView

/**
 * Binds item clicks of the list once its RecyclerView is known and stores the
 * resulting subscription in [wrapper].
 */
class ClickBinder14(
    val adapter: RecyclerListAdapter<*, *>,
    val intervalMs: Long,
    val wrapper: ListenerHolder,
    val hitDelegate: ItemViewDelegate<*, *>,
    val clickDelegate: ItemViewDelegate<*, *>,
    val fragment: IPImageListFragment
) : Lambda<Unit>(1), Function1<RecyclerView, Unit> {

    override fun invoke(recyclerView: RecyclerView) {
        val bind: Subscription = ItemClickBinder.bind(recyclerView).bind(intervalMs, { view: View, motionEvent: MotionEvent ->
            val holder = findViewHolder(view, adapter)
            // Stays null when no holder is found, so the lambda then returns null.
            var itemView: View? = null
            if (holder != null) {
                // only the item view of the delegate's own view type is a hit candidate
                val matched = if (holder.itemViewType == hitDelegate.typeId) holder else null
                if (matched != null) {
                    itemView = matched.itemView
                }
                // hitTestView runs for every found holder; when the holder's type differs from
                // hitDelegate.typeId, for example 3 against 5, it receives null as the candidate
                // view.
                itemView = hitTestView(holder, itemView, motionEvent)
            }
            itemView
        }, { view: View ->
            val holder = findViewHolder(view, adapter)
            if (holder != null) {
                val item = RecyclerListHelper.getItem(adapter, holder.bindingAdapterPosition)
                if (item != null) {
                    // The type is checked against clickDelegate.typeId, not hitDelegate.typeId, so
                    // the two delegates may differ, and a non-null item of another type is
                    // ignored.
                    if (holder.itemViewType == clickDelegate.typeId) {
                        // The cast throws ClassCastException if the item at this position is not
                        // an IPConfig, so callAddIPImage is then not reached.
                        item as IPConfig
                        IPImageListFragment.callAddIPImage(fragment)
                    }
                }
            }
        })
        // Stores the subscription so it outlives this call and stays reachable through wrapper.
        wrapper.listener = bind
    }
}
