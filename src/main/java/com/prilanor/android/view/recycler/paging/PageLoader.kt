/*
 * Supplies Pager's pages, one suspending load per requested key.
 */
package com.prilanor.android.view.recycler.paging

interface PageLoader<K : Any, T : Any> {

    /**
     * Pager treats a throw, other than cancellation, as a failed load.
     */
    suspend fun load(
      params: LoadParams<K>  // KT中协程对象封装的是当前协程的上下文信息。
    ): LoadResult<K, T>
}
