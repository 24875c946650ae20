/*
 * Loads pages of images in one preset category. Each load sends the category id, page key, page
 * size, member type and the method resolved from the category's type, then marks every returned
 * item as preset.
 */
package com.prilanor.android.module.graphic.ip.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.entity.IPConfig
import com.prilanor.android.module.graphic.ip.entity.IPImageCategory
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class PresetIPImagePager(
    private val category: IPImageCategory,
    private val repository: IPImageRepository,
    private val pageSize: Int
) : PageLoader<String, IPConfig> {

    override suspend fun load(params: LoadParams<String>): PageResult<String, IPConfig> {
        val id = category.id
        // A null or empty category id fails the load before any request.
        require(!id.isNullOrEmpty()) { "IP形象分类Id为空" }
        // A null memberType is sent as an empty string; an unknown category type throws from
        // resolvePresetMethod.
        val response = repository.api.getPresetIPImageList(
            id,
            params.key,
            pageSize,
            category.memberType.orEmpty(),
            repository.resolvePresetMethod(category.type)
        )!!
        // Only data is replaced, with copies flagged isPreset = true; copy keeps every other
        // response field unchanged.
        return response.copy(data = response.data.map { it.copy(isPreset = true) })
            .toPageResult()
    }
}
