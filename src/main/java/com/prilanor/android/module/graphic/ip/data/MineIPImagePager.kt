/*
 * Loads pages of the user's own IP images of one type. Each load sends the page key, page size and
 * type to the API and converts the response to a page result.
 */
package com.prilanor.android.module.graphic.ip.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class MineIPImagePager(
    private val type: String,
    private val repository: IPImageRepository,
    private val pageSize: Int
) : PageLoader<String, IPConfig> {

    override suspend fun load(params: LoadParams<String>): PageResult<String, IPConfig> {
        // An empty type fails the load with IllegalArgumentException before any request is made.
        require(type.isNotEmpty()) { "IP形象类型为空" }
        val response = repository.api.ipImages(
            params.key,
            pageSize,
            type
        )!!
        return response.toPageResult()
    }
}
