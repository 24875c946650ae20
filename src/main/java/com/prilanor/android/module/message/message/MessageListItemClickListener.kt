/*
 * Responds to a click on a message list item: the clicked view is mapped to its view holder, then
 * to the adapter item at that holder's position, and the activity is told to forward to the
 * subscribe detail.
 */
package com.prilanor.android.module.message.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import touch.findViewHolder

class MessageListItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: MessageListActivity
): Function1<View, Unit> {

    override fun invoke(v: View) {
        val viewHolder = v.findViewHolder(adapter) ?: return
        val index = viewHolder.bindingAdapterPosition
        // Returns early if no item exists at that position; the adapter must be a
        // RecyclerListAdapter holding MessageInfo items or the casts fail.
        val messageInfo = (RecyclerListHelper.getItem(adapter as RecyclerListAdapter<*>, index) ?: return) as MessageInfo
        activity.callForwardSubscribeDetail()
    }
}
