/*
 * Checks the live id, then forwards live-cut calls to the LiveCutApi service and wraps the video
 * list response as a SidListResult. Both suspend calls run checkLiveId first, so an empty id fails
 * before any request is sent.
 */
package com.prilanor.android.module.live_cut

import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.httpcore.ClientError
import com.prilanor.android.module.live_cut.detail.video.Actions
import com.prilanor.android.module.live_cut.detail.video.CreateWay
import com.prilanor.android.module.live_cut.http.LiveCutApi
import com.prilanor.android.module.live_cut.http.entity.LiveCutVideosResultsEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import app.api.ApiFactory
import java.io.Serializable

/**
 * The service defaults to one built by ApiFactory, and a caller can pass any other LiveCutApi
 * instead.
 */
open class LiveCutRepository constructor(@JvmField val service: LiveCutApi = ApiFactory.createApi(LiveCutApi::class.java)) {

    @Throws(ClientError::class, IllegalArgumentException::class)
    open suspend fun getLiveVideoList(liveId: String, videoId: String, pageSize: Int, action: CreateWay, actions: Actions, sid: String, keyword: String): SidListResult<LiveVideoEntity> {
        checkLiveId(liveId)
        // Both enum arguments are sent as their value fields, while sid and keyword pass through
        // unchanged.
        val entity: LiveCutVideosResultsEntity = service.getLiveVideoList(liveId, videoId, pageSize, action.value, actions.value, sid, keyword)
        // The entity's sid and results become the list result, and the third field is left null.
        return SidListResult(entity.sid, entity.results, null)
    }

    @Throws(ClientError::class, IllegalArgumentException::class)
    open suspend fun updateTheme(liveId: String, param: HashMap<String, Serializable>) {
        checkLiveId(liveId)
        service.updateTheme(liveId, param)
    }

    fun checkLiveId(liveId: String) {
        // require throws IllegalArgumentException when the id is empty, which matches the declared
        // Throws.
        require(liveId.isNotEmpty()) { "liveId为空" }
    }

    fun checkVideoId(videoId: String) {
        require(videoId.isNotEmpty()) { "videoId为空" }
    }

    /**
     * The one shared repository: `LiveCutRepository` as a value is this instance.
     */
    companion object : LiveCutRepository()
}
