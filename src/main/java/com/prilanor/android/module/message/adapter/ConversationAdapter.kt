/*
 * Turns conversation items into list rows: every row uses one layout, each holder binds its views
 * once, and bindHolder then fills the avatar, name, latest-message preview and time, and toggles
 * the do-not-disturb and unread markers.
 */
package com.prilanor.android.module.message.adapter

import android.view.View
import androidx.core.view.isVisible
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemConversationBinding
import com.prilanor.android.module.message.model.ConversationInfo
import framework.common.app.list.adapter.CheckableRecyclerAdapter
import framework.common.app.recycler.holder.RvHolderBase
import framework.common.app.image.ImageLoader

class ConversationAdapter(
    component: ViewComponent,
) : CheckableRecyclerAdapter<ConversationInfo, ConversationAdapter.ViewHolder>(component) {

    val imageLoader = ImageLoader.get(component)

    override fun getItemLayoutId(position: Int): Int = R.layout.item_conversation

    override fun createHolder(itemView: View, viewType: Int): RvHolderBase<*> = ViewHolder(itemView, component)

    /**
     * Both arguments arrive untyped and are cast, so any other holder or item type throws
     * ClassCastException. Every view is set on each call, so a recycled row keeps nothing from its
     * previous conversation.
     */
    override fun bindHolder(holder: RvHolderBase<*>, data: Any, position: Int) {
        holder as ViewHolder
        val conversation = data as ConversationInfo
        val binding = holder.binding
        imageLoader.load(
            binding.ivAvatar,
            conversation.logoUrl ?: "",
            R.color.gray_eaeaea,
            R.color.gray_eaeaea
        ).show()
        binding.tvName.text = conversation.name ?: ""
        // A missing latest message or convert leaves both the preview and the time empty.
        binding.tvContent.text = conversation.latestMessage?.convert?.formatContent ?: ""
        binding.tvUpdatedTime.text = conversation.latestMessage?.convert?.conversationTime ?: ""
        binding.ivNotDisturb.isVisible = conversation.disturbSwitch
        // Only the visibility is set here: a count of 3 shows the badge, and 0 hides it.
        binding.flUnreadCount.isVisible = conversation.unReadMessageCount > 0
    }

    inner class ViewHolder(itemView: View, component: ViewComponent) :
        LocalRvHolderBase<ConversationInfo>(itemView, component) {
        val binding = ItemConversationBinding.bind(itemView)
    }

}
