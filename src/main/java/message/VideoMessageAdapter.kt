/*
 * Binds video messages. After the shared avatar and time fields, it loads the cover and sets the
 * title. It then shows a badge whose label and background depend on the message type.
 */
package message

import android.view.View
import android.view.ViewGroup
import com.prilanor.android.module.message.message.multitype.VideoMessageItemView
import com.prilanor.android.module.message.model.MessageInfo
import com.bumptech.glide.RequestManager

class VideoMessageAdapter(
    requestManager: RequestManager,
) : BaseMessageAdapter<VideoMessageViewHolder>(requestManager) {
    override fun createViewHolder(context: ViewGroup): VideoMessageViewHolder {
        return VideoMessageViewHolder(VideoMessageItemView(context.context, null))
    }

    override fun convert(holder: VideoMessageViewHolder, item: MessageInfo) {
        holder.videoView.apply {
            super.bindCommonFields(holder, item)
            requestManager
                .load(item.videoInfo?.videoCoverUrl)
                .placeholder(placeholder)
                .transform(transformation)
                .into(ivCover)
            // A missing video info gives an empty title instead of leaving the previous row's text
            // in place.
            tvTitle.text = item.videoInfo?.title ?: ""
            // The two known types each get their own label and background; any other type hides
            // the badge, which also clears a badge left by a recycled row.
            if (item.type == "liveMixCut") {
                // 智能剪辑
                contentView2.tvDuration.visibility = View.VISIBLE
                contentView2.tvDuration.text = "智能剪辑"
                contentView2.tvDuration.background = badgeBackground
            } else if (item.type == "liveOriginalCut") {
                // 原始视频
                contentView2.tvDuration.visibility = View.VISIBLE
                contentView2.tvDuration.text = "原始视频"
                contentView2.tvDuration.background = maskBackground
            } else {
                contentView2.tvDuration.visibility = View.GONE
            }
        }
    }
}
