/*
 * Applies a page-load outcome to a drag-refresh list, and builds success outcomes from sid-based
 * list results. The refresh flag decides whether pull-to-refresh or load-more is ended, and an
 * empty sid marks the last page.
 */
package com.prilanor.android.common.extension

import app.base2.ComponentAdapter
import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.view.recycler.DragRefreshRecyclerView
import com.prilanor.android.view.recycler.RecyclerViewWrapper
import java.io.Serializable

@Suppress("UNCHECKED_CAST")
@Deprecated("属于临时方案，替换为Flow分页加载方案")
fun <T> DragRefreshRecyclerView.applyPageResult(c: PageResult<T>){
    when(c){
        is PageResult.Succeed -> {
            with(this){
                // originView must be a RecyclerViewWrapper or this cast throws; an adapter of
                // another type gives null, so the items are skipped but the loading state still
                // ends.
                val adapter = (this.originView as RecyclerViewWrapper).dataAdapter as? ComponentAdapter<T, *>
                if (c.refresh){
                    // Reuses the list when it is already mutable, otherwise copies it.
                    val list = (c.data as? MutableList<T>) ?: c.data.toMutableList()
                    adapter?.resetItems(list)
                    loadMoreEnable = true
                    finishRefresh()
                } else {
                    val list = (c.data as? MutableList<T>) ?: c.data.toMutableList()
                    adapter?.addAll(list)
                    resetLoadingState()
                    (originView as RecyclerViewWrapper).invalidateItemDecorations()
                }
                // An empty sid means no further page, so load-more is switched off after the items
                // are applied, even on a refresh.
                if (c.sid.isEmpty()) {
                    // 加载完毕
                    loadMoreEnable = false
                    onLoadFully()
                }
                setResultSize(pageSize)
                if (adapter?.isDataEmpty() == true){
                    (originView as RecyclerViewWrapper).setEmptyVisible(true)
                }
            }

        }
        is PageResult.Failed -> {
            if (c.refresh) {
                finishRefresh()
            } else {
                resetLoadingState()
            }

            val adapter = (this.originView as RecyclerViewWrapper).dataAdapter as? ComponentAdapter<T, *>
            // On failure the state view shows only when the list is empty; existing items stay
            // visible.
            if (adapter?.isDataEmpty() == true){
                (originView as RecyclerViewWrapper).setStateVisible(true)
            }
        }
    }
}

@Deprecated("属于临时方案，替换为Flow分页加载方案")
@Suppress("unused")
fun <T : Serializable> SidListResult<T>.toPageSuccess(refresh : Boolean = false) : PageResult.Succeed<T>{
    // Takes the first three components of the result, in order, as sid, list and extra.
    val (sid, dataList, extra) = this
    return PageResult.Succeed(refresh ,sid ,dataList ,extra)
}
