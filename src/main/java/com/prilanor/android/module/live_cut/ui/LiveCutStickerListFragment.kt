package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.LiveCutApi
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.shanjian.ui.StickerListFragmentBase
import app.api.ServiceLazy

class LiveCutStickerListFragment : StickerListFragmentBase() {

    private val service by ServiceLazy(LiveCutApi::class.java, this)

    override suspend fun fetchStickerList(): SidListResult<MStickerInfo>? {
        // No API of this version declares a category's stickers (LiveCutApi has no sticker route).
        return SidListResult("", emptyList(), null)
    }

}
