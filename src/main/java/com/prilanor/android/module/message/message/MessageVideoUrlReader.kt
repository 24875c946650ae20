package com.prilanor.android.module.message.message

class MessageVideoUrlReader(private val viewModel: SubscribeMessageViewModel) : (Int) -> String {
    override fun invoke(p1: Int): String {
        // Out-of-range index or missing video info yields an empty string.
        val info = viewModel.messageItems.items.getOrNull(p1)
        return info?.videoInfo?.fileUrl ?: ""
    }
}
