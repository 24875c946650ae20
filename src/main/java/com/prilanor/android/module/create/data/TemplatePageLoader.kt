package com.prilanor.android.module.create.data

import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.common.extension.recycler.loadWithKey
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

/**
 * K and T are never used in the body; each page is keyed by a String sid that loadWithKey passes
 * in.
 */
class TemplatePageLoader<K : Any, T : Any>(private val helper: PagingSyncHelper,
                                           private val repository: CreateRepository,
                                           private val categoryId: String,
                                           private val pageSize: Int) : PageLoader {
     override suspend fun load(loadParams: LoadParams): PageResult {
        // The lambda receives the sid for the requested page, and the category and page size stay
        // fixed for this loader.
        return loadWithKey<String>(helper, loadParams) {
            repository.getTemplateList(categoryId, it, pageSize)
        }.toPageResult()
    }
}
