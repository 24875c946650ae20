/*
 * Keeps the adapter's header in step with a live detail: an eligible detail puts ClipsHeaderItem
 * at index 0, and an ineligible one removes index 0.
 */
package com.prilanor.android.module.live_cut.detail

import com.prilanor.android.module.live_cut.http.entity.LiveDetailEntity
import com.prilanor.android.view.recycler.list.ListChange

/**
 * 处理直播详情状态变化
 *
 * Logic目的：根据直播详情切换列表头部的显示和隐藏
 *
 * @param entity 直播详情实体
 */
internal suspend fun LiveCutVideoListViewModel.handleDetailState(entity: LiveDetailEntity) {
    // When the header state already matches the detail, neither branch runs, so a repeated detail
    // causes no change.
    if (entity.isEligible() && !adapter.hasHeader()) {
        // 符合条件且没有头部，显示CLIPS列表头部
        adapter.applyChange(ListChange.Set(0, ClipsHeaderItem), refresh = true)
    } else if (!entity.isEligible() && adapter.hasHeader()) {
        // 不符合条件且有头部，移除CLIPS列表头部
        adapter.applyChange(ListChange.Remove(0), refresh = true)
    }
}
