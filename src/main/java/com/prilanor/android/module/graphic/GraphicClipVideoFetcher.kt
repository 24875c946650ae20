package com.prilanor.android.module.graphic

import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.graphic.video.GraphicVideoRepository

class GraphicClipVideoFetcher : VideoStreamRepository {

    @JvmField
    val repository: GraphicVideoRepository = GraphicVideoRepository.instance

    override fun isReverseOrder(): Boolean = false

    override suspend fun toEntities(list: List<*>): List<VideoStreamEntity> {
        // The cast is unchecked, so it assumes callers pass only what loadPage returned; a foreign
        // element type fails inside convertToStreamEntities, not here.
        @Suppress("UNCHECKED_CAST")
        return (list as List<VideoClipData>).convertToStreamEntities()
    }

    /**
     * The returned sid becomes the next cursor, and data may be null.
     */
    override suspend fun loadPage(cursor: String, count: Int): Pair<String, List<*>?> {
        val result: SidListResult = repository.getVideoList(cursor, count)
        return result.sid to result.data
    }
}
