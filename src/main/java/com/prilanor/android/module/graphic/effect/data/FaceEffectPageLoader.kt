/*
 * Loads one page of face effects for a single category by passing the page key and page size to
 * the repository's effect API, then converts the response into a page result for the paging view.
 * Only the constructor values are kept, so each load call is independent.
 */
package com.prilanor.android.module.graphic.effect.data

import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.graphic.effect.entity.FaceEffect
import com.prilanor.android.module.graphic.effect.entity.FaceEffectCategory
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class FaceEffectPageLoader<K : Any, T : Any>(
    private val category: FaceEffectCategory,
    private val repository: FaceEffectRepository,
    private val pageSize: Int
) : PageLoader<String, FaceEffect> {

    override suspend fun load(params: LoadParams<String>): PageResult<String, FaceEffect> {
        val categoryId = category.id
        // A null or empty category id makes require throw IllegalArgumentException before any
        // request. A null response then throws NullPointerException.
        require(!categoryId.isNullOrEmpty()) { "categoryId为空" }
        // The "free" filter is sent only for categories that request free material.
        return repository.faceApi.getEffectList(
            category.id, params.key, pageSize,
            if (category.isReqFreeMaterial) "free" else ""
        )!!.toPageResult()
    }
}
