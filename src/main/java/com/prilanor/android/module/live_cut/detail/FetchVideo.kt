/*
 * Refreshes one video from the repository: it awaits prepareVideo for the item's id, and only then
 * returns the entity fetched by getVideo.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveVideoEntity

/**
 * 获取视频详细信息
 *
 * Logic目的：先调用仓库的prepareVideo，再获取视频信息
 *
 * @param item 视频实体
 * @return 更新后的视频实体
 */
internal suspend fun LiveCutVideoListViewModel.fetchVideo(item: LiveVideoEntity): LiveVideoEntity {
    val id = item.id
    repository.prepareVideo(id)
    // Only the id of the passed item is used; the fetched entity replaces it entirely.
    return repository.service.getVideo(id)
}
