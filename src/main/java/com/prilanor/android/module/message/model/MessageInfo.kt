package com.prilanor.android.module.message.model

import com.prilanor.android.module.message.message.multitype.MessageFormat
import module.message.subscribe.isVideoMessage
import java.io.Serializable

/**
 * Message payload; every field has a default, so a no-argument instance is valid and all nullable
 * fields may be absent. Serializable, so every field type must be serializable too.
 */
data class MessageInfo(
    val id: String? = null,
    val type: String? = null,
    val content: String? = null,
    val videoInfo: VideoInfo? = null,
    val imageUrl: String? = null,
    val createdAt: String? = null,
    val source: String? = null,
    val sourceId: String? = null,
    val videoSliceId: String? = null,
    val originalCutId: String? = null,
    val mixCutId: String? = null,
    val isVideoDeleted: Boolean = false,
    val goodsInfo: List<LiveSubscribeGoodsInfo>? = null,
    val subscribeInfo: MessageSubscribeInfo? = null,
    val subscribeId: String? = null,
    val createdTimeVisible: Boolean = true
) : Serializable {

    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_LINK = "link"
        const val TYPE_VIDEO = "video"
        const val TYPE_INTRODUCE_VIDEO = "introduceVideo"
        const val TYPE_EXPERIENCE_VIDEO = "experienceVideo"
        const val TYPE_LIVE_ORIGINAL_CUT_VIDEO = "liveOriginalCut"
        const val TYPE_LIVE_LIVE_MIX_CUT_VIDEO = "liveMixCut"
    }

    // Display format chosen from the message type on first read (a JSON parser may set the fields
    // after construction); anything unrecognised is NotSupport
    val format: MessageFormat by lazy { when {
        // Branch order matters: text and link are checked before the video filter, so a text or
        // link message never becomes Video even if the filter would accept it.
        type == TYPE_TEXT -> {
            MessageFormat.Text(this)
        }
        type == TYPE_LINK -> {
            MessageFormat.Link(this)
        }
        // Video detection is delegated to isVideoMessage rather than matched on the TYPE_
        // constants here.
        isVideoMessage(this) -> {
            MessageFormat.Video(this)
        }
        else -> {
            MessageFormat.NotSupport(this)
        }
    } }
}
