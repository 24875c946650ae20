/*
 * One entry of the module grid, identified by type, with an optional title, icon sources and an
 * optional corner resource.
 */
package com.prilanor.android.module.create

data class CreateModule(
    @JvmField val type: Type,
    @JvmField val title: String?,
    @JvmField val iconUrl: String? = null,
    @JvmField val iconResId: Int,
    @JvmField val cornerResId: Int? = null,
) {

    enum class Type {
        GRAPHIC_CLIP, // 图文剪辑
        LIVE_CUT, // 直播剪辑
        SUBSCRIBE,
        PROMOTE
    }
}
