/*
 * RecyclerView holder that keeps its item view typed as MessageItemView, so binding code can use
 * it without casting.
 */
package message;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.module.message.message.multitype.MessageItemView;

import org.jetbrains.annotations.NotNull;

/**
 * 消息条目
 *
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {

    @NotNull
    public final MessageItemView messageView;

    public MessageViewHolder(@NotNull final MessageItemView itemView) {
        super(itemView);
        this.messageView = itemView;
    }
}
