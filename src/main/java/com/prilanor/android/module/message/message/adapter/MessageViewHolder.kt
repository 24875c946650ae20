/*
 * Base view holder for a message row. It binds the shared item layout and, during construction,
 * adds the subclass's content view into that layout's container. bindInfo fills in the avatar, its
 * click action and the time label. Subclasses supply createContentBinding and must call
 * super.bindInfo.
 */
package com.prilanor.android.module.message.message.adapter

import android.view.View
import androidx.annotation.CallSuper
import androidx.viewbinding.ViewBinding
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.extension.view.setOnClickAction
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemMessageBinding
import com.prilanor.android.module.message.model.MessageInfo
import com.prilanor.android.module.message.subscribe.detail.SubscribeDetailNavigator
import viewholder.BaseViewHolder

abstract class MessageViewHolder<VB : ViewBinding>(
        protected val adapter: MessageAdapter,
        view: View,
        component: ViewComponent
) : BaseViewHolder<MessageInfo>(view, component) {

    protected val binding = ItemMessageBinding.bind(view)

    /**
     * This initializer runs in the base constructor, before any subclass property is set, so
     * createContentBinding must not rely on subclass fields. binding is declared first so
     * flContainer exists here.
     */
    val contentBinding = createContentBinding().also {
        binding.flContainer.addView(it.root)
    }

    protected abstract fun createContentBinding(): VB

    @CallSuper
    override fun bindInfo(info: MessageInfo, index: Int) {
        with(binding) {
            adapter.imageLoader.load(ivAvatar, info.subscribeInfo?.logoUrl, R.drawable.ic_message_avatar_placeholder)
                .apply {
                    prepare()
                    start()
                }

            ivAvatar.setOnClickAction {
                // If the subscription or its id is null, the tap does nothing.
                info.subscribeInfo?.id?.run {
                    SubscribeDetailNavigator.open(context, this)
                }
            }

            if (info.createdTimeVisible) {
                tvCreatedTime.visibility = View.VISIBLE
                tvCreatedTime.text = info.convert.messageTime
            } else {
                tvCreatedTime.visibility = View.GONE
            }
        }
    }

    companion object {

        private const val DEFAULT_INDEX = 0
    }
}
