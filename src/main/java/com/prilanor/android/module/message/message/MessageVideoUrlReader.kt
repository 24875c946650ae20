/*
 * Gives the video file url at a list position, or an empty string for out-of-range positions or
 * missing video info.
 */
package com.prilanor.android.module.message.message

class MessageVideoUrlReader(private val viewModel: SubscribeMessageViewModel) : (Int) -> String {
    override fun invoke(position: Int): String {
        val info = viewModel.messageItems.items.getOrNull(position)
        return info?.videoInfo?.fileUrl ?: ""
    }
}
