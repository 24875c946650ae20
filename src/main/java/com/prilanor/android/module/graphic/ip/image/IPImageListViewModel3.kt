/*
 * Replaces the list entry whose id matches the given config, but only after refresh is Complete.
 * If no id matches, the list is unchanged.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.paging.LoadState

internal fun IPImageListViewModel.updateIPImage(config: IPConfig) {
    // 仅在刷新加载完成后才更新对应条目
    if (pager.loadStates().refresh is LoadState.Complete) {
        val listData = listData
        // This is a linear scan, and only the first matching index is replaced.
        for (index in 0 until listData.currentList.size) {
            if (listData.currentList[index].id == config.id) {
                listData.submit(ListUpdate.SetItem(index, config))
                break
            }
        }
    }
}
