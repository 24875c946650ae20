/*
 * Shared base for the message list delegates. It treats two messages as the same row when their
 * ids match, gives every row a single span, and binds the avatar and created time that every
 * message row shows. Subclasses extend bindCommonFields and call the base version through super.
 */
package message

import android.view.View
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.view.recycler.multitype.ItemViewDelegate
import com.bumptech.glide.RequestManager

abstract class BaseMessageAdapter<VH : MessageViewHolder>(
    val requestManager: RequestManager,
) : ItemViewDelegate<MessageInfo, VH>() {
    override fun areItemsTheSame(old: MessageInfo, new: MessageInfo): Boolean {
        return old.id == new.id
    }

    override fun isFullSpanItem(position: Int, holder: RecyclerView.ViewHolder): Boolean = false

    override fun getSpanSize(position: Int, spanCount: Int): Int = 1

    @CallSuper
    open fun bindCommonFields(holder: VH, item: MessageInfo) {
        holder.messageView.apply {
            val logo = item.subscribeInfo?.logoUrl
            requestManager.load(logo)
                .placeholder(R.drawable.ic_message_avatar_placeholder)
                .circleCrop()
                .into(ivAvatar)
            // Both branches set visibility because a recycled row may still be showing the time of
            // an earlier message.
            if (item.createdTimeVisible) {
                tvCreatedTime.visibility = View.VISIBLE
                tvCreatedTime.text = item.format.messageTime
            } else {
                tvCreatedTime.visibility = View.GONE
            }
        }
    }
}
