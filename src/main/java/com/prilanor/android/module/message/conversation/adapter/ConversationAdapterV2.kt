package com.prilanor.android.module.message.conversation.adapter

import androidx.core.view.isVisible
import com.prilanor.android.common.extension.recycler.requestFor
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemConversationBinding
import com.prilanor.android.module.message.model.ConversationInfo
import recycler.BindingItemAdapter

/**
 * Diffs rows by conversation id and rebinds only the do-not-disturb icon or the unread badge when
 * just one of those fields changed.
 */
class ConversationAdapterV2 : BindingItemAdapter<ItemConversationBinding, ConversationInfo>() {

    enum class Payload {
        DISTURB,
        UNREAD
    }

    override val bindingInflater
        get() = ItemConversationBinding::inflate

    override fun ItemConversationBinding.bindItem(
        info: ConversationInfo,
        payloads: List<Any>
    ) {
        // An empty payload list means a full bind, either a new row or a change that
        // getChangePayload returned null for.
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

    override fun ItemConversationBinding.bindConversation(data: ConversationInfo) {
        requestFor()
            .into(ivAvatar, data.logoUrl ?: "", R.color.gray_eaeaea, R.color.gray_eaeaea)
            .commit()

        tvName.text = data.name ?: ""
        val convert = data.latestMessage?.convert
        tvContent.text = convert?.formatContent ?: ""
        tvUpdatedTime.text = convert?.conversationTime ?: ""

        ivNotDisturb.isVisible = data.disturbSwitch

        updateUnreadBadge(data)
    }

    fun ItemConversationBinding.updateUnreadBadge(data: ConversationInfo) {
        // The badge is only shown or hidden here; zero or a negative count hides it.
        flUnreadCount.isVisible = data.unReadMessageCount > 0
    }

    override fun areItemsTheSame(old: ConversationInfo, new: ConversationInfo): Boolean {
        return old.id == new.id
    }

    /**
     * Only one payload is returned: if both the disturb switch and the unread count changed, only
     * DISTURB is sent and the unread badge keeps its old state.
     */
    override fun getChangePayload(old: ConversationInfo, new: ConversationInfo): Any? {
        return when {
            old.disturbSwitch != new.disturbSwitch -> Payload.DISTURB
            old.unReadMessageCount != new.unReadMessageCount -> Payload.UNREAD
            else -> null
        }
    }
}
