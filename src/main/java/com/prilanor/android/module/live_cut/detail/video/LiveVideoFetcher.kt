/*
 * Pages live videos from the repository for one live and one filter, then turns the renderable
 * ones into stream entities tagged with the source id. The secondary constructor takes the create
 * way and actions from a LiveVideoType.
 */
package com.prilanor.android.module.live_cut.detail.video

import com.prilanor.android.module.api.videostream.VideoStreamEntity
import com.prilanor.android.module.api.videostream.VideoStreamRepository
import com.prilanor.android.module.live_cut.LiveCutRepository
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

/**
 * @param createWay 筛选条件
 * @param actions 外部动作筛选：发布\下载
 * @param clipKey 如果 [createWay] 为集锦类型片段显示，可筛选此集锦片段下的所有列表数据
 * @param sectionKey 如果 [createWay] 为分段类型显示，可筛选此分段下的所有列表数据
 */
class LiveVideoFetcher(
    val liveId: String,
    val sourceId: String,
    val createWay: CreateWay,
    val actions: Actions,
    val sectionKey: String?,
    val clipKey: String?,
    val repository: LiveCutRepository
) : VideoStreamRepository<LiveVideoEntity> {

    constructor(
        type: LiveVideoType,
        liveId: String,
        sourceId: String,
        sectionKey: String?,
        clipKey: String?,
        repository: LiveCutRepository
    ) : this(liveId, sourceId, type.createWay, type.actions, sectionKey, clipKey, repository)

    override suspend fun toEntities(list: List<LiveVideoEntity>): List<VideoStreamEntity> {
        return filterRenderable(list).toVideoStreamEntities(sourceId)
    }

    /**
     * Keeps requesting until size preview-ready items are counted or the cursor comes back empty.
     * Items that are not ready are still added but not counted, so a page may hold more than size
     * entries. Example: with size 10, a first call returning 10 items, 6 of them ready, leads to a
     * second call asking for 4.
     */
    override suspend fun loadPage(cursor: String, size: Int): Pair<String, List<LiveVideoEntity>> {
        val list = ArrayList<LiveVideoEntity>(size)
        var sid = cursor
        var loaded = 0
        while (loaded < size) {
            val result = repository.getLiveVideoList(liveId, "", size - loaded, createWay, actions, sid, "")
            sid = result.sid
            list.addAll(result.data)
            loaded += result.data.count {
                isReadyToPreview(it)
            }
            // An empty cursor ends the loop and is returned as the next cursor.
            if (sid.isEmpty()) {
                break
            }
        }
        return sid to list
    }

    override fun isReverseOrder(): Boolean {
        return false
    }
}
