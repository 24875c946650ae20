/*
 * Click handler for rows in the subscribe menu list. It resolves the clicked view to its adapter
 * row and reads the SubscribeMenu at that binding position. The activity then forwards to the
 * menu's url.
 */
package com.prilanor.android.module.message.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.common.extension.component.forwardToUri
import com.prilanor.android.module.message.model.SubscribeMenu
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import touch.findViewHolder

class IntervalMenuUrlOpener(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: MessageListActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val vh = view.findViewHolder(adapter) ?: return
        // A position with no item ends the click with no action; the adapter must be a
        // RecyclerListAdapter, or this cast throws.
        val menu = RecyclerListHelper.getItemOrNull(adapter as RecyclerListAdapter<*>, vh.bindingAdapterPosition) as SubscribeMenu? ?: return
        activity.forwardToUri(menu.url)
    }
}
