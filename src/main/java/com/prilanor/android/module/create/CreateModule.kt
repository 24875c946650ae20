package com.prilanor.android.module.create

data class CreateModule(
    val type: Type,
    val title: String?,
    val iconUrl: String? = null,
    val iconResId: Int,
    val cornerResId: Int? = null,
) {

    /**
     * Which entry a module item is.
     */
    enum class Type {
        GRAPHIC_CLIP, // 图文剪辑
        LIVE_CUT, // 直播剪辑
        SUBSCRIBE,
        PROMOTE
    }
}
