/*
 * Loads keyword search results one page at a time for a Pager. The PagingSyncHelper runs each
 * request with the sid for the page and turns the returned list into a PageResult.
 */
package com.prilanor.android.module.create.data

import com.prilanor.android.common.extension.recycler.PagingSyncHelper
import com.prilanor.android.common.extension.recycler.loadWithKey
import com.prilanor.android.common.extension.recycler.toPageResult
import com.prilanor.android.module.entity.MThemeInfo
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.PageLoader
import com.prilanor.android.view.recycler.paging.PageResult

class SearchTemplatePageLoader<K : Any, T : Any>(private val helper: PagingSyncHelper,
                                           private val repository: CreateRepository,private val keyword:()->String,
                                           private val pageSize: Int) : PageLoader<String, MThemeInfo> {
     override suspend fun load(params: LoadParams<String>): PageResult<String, MThemeInfo> {
        return helper.loadWithKey(params) {
            // keyword() is read on every page load, so a changed search term applies to the next
            // page loaded; it is the sid the helper passes.
            repository.service.searchTemplateList(keyword(), it, pageSize)!!
        }.toPageResult()
    }
}
