/*
 * Inserts a newly added config into the view model's list once the refresh load is Complete.
 * Before that, the call does nothing.
 */
package com.prilanor.android.module.graphic.ip.image

import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.list.RecyclerListHelper
import com.prilanor.android.view.recycler.paging.LoadState

internal fun IPImageListViewModel.addIPImage(config: IPConfig) {
    // 仅在刷新加载完成后才插入新形象
    if (pager.loadStates().refresh is LoadState.Complete) {
        if (category.isMine()) {
            // The Mine category inserts at index 1, so whatever sits at index 0 stays first.
            RecyclerListHelper.insert(
                listData,
                1,
                config
            )
        } else {
            listData.submit(ListUpdate.AddItem(0, config))
        }
    }
}
