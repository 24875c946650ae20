/*
 * Renders conversation rows in a recycler list and refreshes them partially when only the mute
 * flag or the unread count changes. The list base matches rows by id through areItemsSame and asks
 * getChangePayload what differs. It then passes that payload to bindItem, which updates just the
 * mute icon or the unread badge instead of reloading the avatar and texts.
 */
package com.prilanor.android.module.message.conversation.adapter

import android.view.ViewGroup
import androidx.core.view.isVisible
import app.adapter.ItemViewHolder
import com.bumptech.glide.Glide
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemConversationBinding
import com.prilanor.android.module.message.model.ConversationInfo
import com.prilanor.android.view.recycler.list.RecyclerListAdapter

class ConversationListAdapter : RecyclerListAdapter<ConversationInfo, ItemViewHolder<ItemConversationBinding>>() {

    /**
     * Markers returned by getChangePayload and matched in bindItem; the when there ignores any
     * other payload object.
     */
    enum class Payload {
        DISTURB,
        UNREAD
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ItemViewHolder(ItemConversationBinding.inflate(inflater(parent), parent, false))

    /**
     * Full binds go through the payload overload with an empty list, which bindItem treats as a
     * request to redraw the whole row.
     */
    override fun bindItem(holder: ItemViewHolder<ItemConversationBinding>, item: ConversationInfo) =
        bindItem(holder, item, emptyList())

    override fun bindItem(holder: ItemViewHolder<ItemConversationBinding>, item: ConversationInfo, payloads: List<Any>) =
        holder.binding.bindItem(item, payloads)

    private fun ItemConversationBinding.bindItem(
        info: ConversationInfo,
        payloads: List<Any>
    ) {
        // An empty payload list means a new or wholly changed row, so every view is bound;
        // otherwise only the parts named by the payloads are touched.
        if (payloads.isEmpty()) {
            bindConversation(info)
            return
        }
        payloads.forEach {
            when (it) {
                Payload.DISTURB -> {
                    ivNotDisturb.isVisible = info.disturbSwitch
                }

                Payload.UNREAD -> {
                    updateUnreadBadge(info)
                }
            }
        }
    }

    fun ItemConversationBinding.bindConversation(data: ConversationInfo) {
        // A null logo URL is loaded as an empty string, so the gray placeholder color also stands
        // in for a missing avatar.
        Glide.with(ivAvatar).load(data.logoUrl ?: "")
            .placeholder(R.color.gray_eaeaea).error(R.color.gray_eaeaea)
            .into(ivAvatar)

        tvName.text = data.name ?: ""
        // Content and time come from the latest message's converted form; without a latest message
        // both texts become empty.
        val format = data.latestMessage?.format
        tvContent.text = format?.getConversationContent() ?: ""
        tvUpdatedTime.text = format?.getConversationTime() ?: ""

        ivNotDisturb.isVisible = data.disturbSwitch

        updateUnreadBadge(data)
    }

    fun ItemConversationBinding.updateUnreadBadge(data: ConversationInfo) {
        // Only visibility depends on the count: zero or a negative value hides the badge, and any
        // positive count shows it.
        flUnreadCount.isVisible = data.unReadMessageCount > 0
    }

    override fun areItemsSame(oldItem: ConversationInfo, newItem: ConversationInfo): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * For example, if disturbSwitch stays false and unReadMessageCount goes from 0 to 3, the first
     * branch fails and UNREAD is returned; null carries no partial payload.
     */
    override fun getChangePayload(oldItem: ConversationInfo, newItem: ConversationInfo): Any? {
        return when {
            oldItem.disturbSwitch != newItem.disturbSwitch -> Payload.DISTURB
            oldItem.unReadMessageCount != newItem.unReadMessageCount -> Payload.UNREAD
            else -> null
        }
    }
}
