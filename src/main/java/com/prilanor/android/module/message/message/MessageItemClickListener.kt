/*
 * Handles a click on a message item by finding the clicked view's holder and its adapter item,
 * then asking the activity to forward to the subscribe detail.
 */
package com.prilanor.android.module.message.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import touch.findViewHolder

class MessageItemClickListener(
    private val adapter: RecyclerView.Adapter<*>,
    private val activity: MessageListActivity
): Function1<View, Unit> {
    override fun invoke(v: View) {
        // Stops silently when no view holder is found for the clicked view.
        val viewHolder = v.findViewHolder(adapter) ?: return
        val index = viewHolder.bindingAdapterPosition
        // Returns early when the adapter has no item at that position; the casts require a
        // RecyclerListAdapter whose items are MessageInfo.
        val messageInfo = (RecyclerListHelper.getItem(adapter as RecyclerListAdapter<*>, index) ?: return) as MessageInfo
        activity.callForwardSubscribeDetail()
    }
}
