/*
 * Loads one category's templates page by page for a Pager. For each page the PagingSyncHelper
 * supplies the sid to repository.getTemplateList and converts the result into a PageResult.
 */
package com.prilanor.android.module.create.data

import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.common.extension.recycler.loadWithKey
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class TemplatePageLoader<K : Any, T : Any>(private val helper: PagingSyncHelper,
                                           private val repository: CreateRepository,
                                           private val categoryId: String,
                                           private val pageSize: Int) : PageLoader<String, MThemeInfo> {
     override suspend fun load(params: LoadParams<String>): PageResult<String, MThemeInfo> {
        return helper.loadWithKey(params) {
            // An empty categoryId makes getTemplateList throw IllegalArgumentException during this
            // load.
            repository.getTemplateList(categoryId, it, pageSize)
        }.toPageResult()
    }
}
