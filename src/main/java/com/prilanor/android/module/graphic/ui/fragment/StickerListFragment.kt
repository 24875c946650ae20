/*
 * Supplies each sticker page for the base list fragment. It calls the LiveCut API with the base's
 * stickerId and pageToken and asks for 20 items per page.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.module.live_cut.http.LiveCutApi
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.entity.MStickerInfo
import com.prilanor.android.shanjian.ui.StickerListFragmentBase
import app.api.ServiceLazy

class StickerListFragment : StickerListFragmentBase() {

    private val stickerApi by ServiceLazy(LiveCutApi::class.java, this)

    override suspend fun fetchStickerList(): SidListResult<MStickerInfo>? {
        return stickerApi.getStickerList(stickerId, pageToken, 20)
    }
}
