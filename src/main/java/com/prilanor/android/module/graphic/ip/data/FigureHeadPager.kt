/*
 * Loads pages of figure heads for a paging list. Each load sends the page key and fixed page size
 * to the repository's API and converts the response into a page result.
 */
package com.prilanor.android.module.graphic.ip.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.entity.FigureHead
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class FigureHeadPager(
    private val repository: IPImageRepository,
    private val pageSize: Int
) : PageLoader<String, FigureHead> {

    override suspend fun load(params: LoadParams<String>): PageResult<String, FigureHead> {
        // A null response throws NullPointerException and fails this page load.
        val response = repository.api.getFigureHeadList(params.key, pageSize)!!
        return response.toPageResult()
    }
}
