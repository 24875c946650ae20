/*
 * Base holder for message rows: it binds a shared frame holding the avatar and created time, asks
 * the subclass for a content binding, and nests that content inside the frame. Subclasses extend
 * bindData to fill their own content after the frame is bound.
 */
package com.prilanor.android.module.message.adapter.message

import android.view.View
import androidx.annotation.CallSuper
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalRvHolderBase
import com.prilanor.android.module.message.R
import com.prilanor.android.module.message.databinding.ItemMessageBinding
import com.prilanor.android.module.message.model.MessageInfo
import framework.common.app.module.message.view.adapter.MessageAdapter

abstract class MessageViewHolder<VB : ViewBinding>(
    val presenter: MessageAdapter,
    view: View,
    component: ViewComponent,
) : LocalRvHolderBase<MessageInfo>(view, component)  {
    val containerBinding = ItemMessageBinding.bind(view)
    /**
     * createBinding runs during this class's construction, before any subclass property or init
     * block, so overrides must not rely on subclass state; it must also come before the init block
     * that adds its root.
     */
    val contentBinding = createBinding()

    init {
        // The type-specific content is placed inside the shared message frame
        containerBinding.flContainer.addView(contentBinding.root)
    }

    @CallSuper
    open fun bindData(data: MessageInfo, position: Int) {
        val request = presenter.requestManager.load(
            containerBinding.ivAvatar,
            data.subscribeInfo?.logoUrl,
            R.drawable.ic_message_avatar_placeholder
        )
        request.centerCrop()
        request.show()
        if (data.createdTimeVisible) {
            containerBinding.tvCreatedTime.isVisible = true
            containerBinding.tvCreatedTime.text = data.convert.messageTime
        } else {
            containerBinding.tvCreatedTime.isVisible = false
        }
    }

    abstract fun createBinding(): VB
}
