/*
 * Fetches video records page by page and keeps only active ones, so a page may hold fewer than
 * pageSize items; the companion object is a default-built repository usable as a shared instance.
 */
package com.prilanor.android.module.graphic.video

import app.api.ApiFactory
import app.rights.isActive
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.graphic.api.ClipApi
import com.prilanor.android.module.graphic.model.MVideo

internal open class GraphicVideoRepository(val api: ClipApi = ApiFactory.createApi(ClipApi::class.java, null)) {
    /**
     * 获取视频列表
     */
    suspend fun getVideoList(nextId: String?, pageSize: Int): SidListResult<MVideo> {
        // A null cursor is sent as an empty string.
        return api.queryVideoRecord(nextId ?: "", pageSize)!!.run {
            val activeItems = mutableListOf<MVideo>()
            data.filterTo(activeItems) { it.isActive }
            copy(data = activeItems)
        }
    }

    companion object : GraphicVideoRepository()
}
