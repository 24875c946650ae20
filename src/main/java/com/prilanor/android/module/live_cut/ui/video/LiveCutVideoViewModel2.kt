/*
 * Holds the current live detail and exposes the controller's entityList to the video list as a
 * Flow of list data. entity is mutable, and the id helpers read whatever it holds at call time.
 */
package com.prilanor.android.module.live_cut.ui.video

import com.prilanor.android.module.live_cut.detail.video.Actions
import com.prilanor.android.module.live_cut.detail.video.CreateWay
import com.prilanor.android.module.live_cut.detail.video.LiveVideoListController
import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.ListData
import com.prilanor.android.view.recycler.list.ListDataFlow
import kotlinx.coroutines.flow.Flow

/** 直播视频列表的数据源，持有当前直播详情。 */
class LiveCutVideoViewModel2(
    var entity: LiveDetailEntity,
    createWay: CreateWay = CreateWay.SECTION_ALL,
    private val actions: Actions = Actions.NONE
) : LiveVideoListController(createWay, true) {
    val createWay2 = createWay

    val videoFlow: Flow<ListData<LiveVideoEntity>> = ListDataFlow(entityList)

    /**
     * Returns an empty string when the id is null.
     */
    fun getEntityId(): String = entity.id.orEmpty()

    /**
     * Two null ids count as the same.
     */
    fun isSameId(id: String?): Boolean = entity.id == id

    /**
     * Checks the status of the entity passed in, not the held entity.
     */
    fun isInitOrRunning(entity: LiveDetailEntity): Boolean =
        (entity.status == "init" || entity.status == "running")
}
