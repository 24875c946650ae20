/*
 * Holder for video messages: the same view is stored twice, as MessageItemView through the parent
 * and as VideoMessageItemView here.
 */
package message;

import com.prilanor.android.module.message.message.multitype.VideoMessageItemView;

import org.jetbrains.annotations.NotNull;

public final class VideoMessageViewHolder extends MessageViewHolder {
    @NotNull
    public final VideoMessageItemView videoView;

    public VideoMessageViewHolder(@NotNull final VideoMessageItemView itemView) {
        super(itemView);
        this.videoView = itemView;
    }
}
