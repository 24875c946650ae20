/*
 * Supplies the live-cut sticker list by asking LiveCutApi for stickers, using the base class's
 * stickerId and pageToken and a fixed page size of 20.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.http.LiveCutApi
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.shanjian.ui.StickerListFragmentBase
import app.api.ServiceLazy

class LiveCutStickerListFragment : StickerListFragmentBase() {

    private val service by ServiceLazy(LiveCutApi::class.java, this)

    override suspend fun fetchStickerList(): SidListResult<MStickerInfo>? {
        return service.getStickerList(stickerId, pageToken, 20)
    }

}
