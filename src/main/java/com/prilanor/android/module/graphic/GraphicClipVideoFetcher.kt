/*
 * Adapts the graphic video repository to the paged video-stream contract, so each page request
 * forwards its cursor key and size and returns the response's sid as the next cursor alongside
 * that page's videos.
 */
package com.prilanor.android.module.graphic

import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.graphic.model.MVideo
import com.prilanor.android.module.graphic.video.GraphicVideoRepository

class GraphicClipVideoFetcher : VideoStreamRepository<MVideo> {

    @JvmField
    internal val repository: GraphicVideoRepository = GraphicVideoRepository

    override fun isReverseOrder(): Boolean = false

    override suspend fun toEntities(entities: List<MVideo>): List<VideoStreamEntity> {
        return toStreamEntities(entities)
    }

    /**
     * The returned sid becomes the next cursor.
     */
    override suspend fun loadPage(key: String, pageSize: Int): Pair<String, List<MVideo>> {
        // The key is forwarded unchanged, so the repository alone decides how cursors advance.
        val result = repository.getVideoList(key, pageSize)
        return result.sid to result.data
    }
}
