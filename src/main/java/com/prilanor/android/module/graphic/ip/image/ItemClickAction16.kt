/*
 * Runs the click reaction for one clicked view. It finds the view's ViewHolder in adapter and
 * fetches the item at the holder's bindingAdapterPosition. It then calls
 * IPImageListFragment.callAddIPImage when that item exists and the holder's type matches
 * delegate.typeId.
 */
package com.prilanor.android.module.graphic.ip.image

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import touch.findViewHolder

/**
 * Handles a click on an item of the delegate's view type.
 */
class ItemClickAction16(
    val adapter: RecyclerView.Adapter<*>,
    val delegate: ItemViewDelegate<*, *>,
    val fragment: IPImageListFragment
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        val holder = findViewHolder(view, adapter)
        if (holder != null) {
            // The cast throws ClassCastException if adapter is any RecyclerView.Adapter other than
            // a RecyclerListAdapter, even though the constructor accepts the wider type.
            val item = RecyclerListHelper.getItem(adapter as RecyclerListAdapter<*, *>, holder.bindingAdapterPosition)
            if (item != null) {
                if (holder.itemViewType == delegate.typeId) {
                    // Throws ClassCastException for an item that is not an IPConfig, so
                    // callAddIPImage is then not reached.
                    item as IPConfig
                    IPImageListFragment.callAddIPImage(fragment)
                }
            }
        }
    }
}
