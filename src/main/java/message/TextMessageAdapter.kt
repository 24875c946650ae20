/*
 * Binds plain text messages: each holder gets a TextMessageItemView, and binding fills the shared
 * fields through the base class and then the message content.
 */
package message

import android.view.ViewGroup
import com.prilanor.android.module.message.message.multitype.TextMessageItemView
import com.prilanor.android.module.message.model.MessageInfo
import com.bumptech.glide.RequestManager

class TextMessageAdapter(
    requestManager: RequestManager,
) : BaseMessageAdapter<MessageViewHolder>(requestManager) {
    override fun createViewHolder(context: ViewGroup): MessageViewHolder {
        return MessageViewHolder(TextMessageItemView(context.context, null))
    }

    /**
     * The cast below holds because createViewHolder only ever builds a TextMessageItemView for
     * this adapter.
     */
    override fun bindCommonFields(holder: MessageViewHolder, item: MessageInfo) {
        super.bindCommonFields(holder, item)
        (holder.messageView as TextMessageItemView).apply {
            tvContent.text = item.format.getMessageContent()
        }
    }

    override fun convert(holder: MessageViewHolder, item: MessageInfo) {
        bindCommonFields(holder, item)
    }
}
