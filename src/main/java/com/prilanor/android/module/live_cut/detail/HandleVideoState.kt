/*
 * Writes a video into the adapter at the first content slot, which is position 1 when a header is
 * present and 0 otherwise.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity
import com.prilanor.android.view.recycler.list.ListChange

/**
 * 处理视频状态变化
 *
 * Logic目的：将视频放到列表首位，有头部时位于头部之后
 *
 * @param entity 视频实体
 */
internal suspend fun LiveCutVideoListViewModel.handleVideoState(entity: LiveVideoEntity) {
    adapter.applyChange(ListChange.Set(if (adapter.hasHeader()) 1 else 0, entity), refresh = true)
}
