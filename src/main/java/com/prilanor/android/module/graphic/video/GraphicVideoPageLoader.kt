/*
 * Loads one page of the video list by letting the paging helper pass its cursor into the
 * repository with the fixed page size, then turning the result into a page result.
 */
package com.prilanor.android.module.graphic.video

import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.common.extension.recycler.loadWithKey
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader

internal class GraphicVideoPageLoader<K : Any, T : Any>(
    private val helper: PagingSyncHelper,
    private val repository: GraphicVideoRepository,
    private val pageSize: Int
) : PageLoader {

    override suspend fun load(params: LoadParams) =
        helper.loadWithKey(params) { nextId ->
            repository.getVideoList(nextId, pageSize)
        }.toPageResult()
}
