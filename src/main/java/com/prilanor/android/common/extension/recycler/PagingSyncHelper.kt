/*
 * Tracks the sid cursor between a Pager's page loads: loadWithKey picks the sid to request with,
 * stores the sid each response returns and stops requesting once it is empty, while appendPage
 * writes a page into an ItemList only when its sid is new.
 */
package com.prilanor.android.common.extension.recycler

import com.prilanor.android.httpcommon.plank.response.SidListResult
import com.prilanor.android.view.recycler.list.ItemList
import com.prilanor.android.view.recycler.list.ListUpdate
import com.prilanor.android.view.recycler.paging.LoadParams
import com.prilanor.android.view.recycler.paging.Pager
import com.prilanor.android.view.recycler.paging.LoadStatesKt
import java.io.Serializable

class PagingSyncHelper {

    private var isSidEmpty = false

    private var wasSidEmpty = false

    private var sid = ""

    /** The sid the next page loads from. */
    val sourceId: String
        get() = sid

    fun <T : Any> appendPage(
        sid: String,
        items: List<T>,
        data: ItemList<T>,
        pager: Pager<String, out T>
    ) {
        val loadStates = pager.loadStates()
        // A page whose sid is already current is skipped, so it is not added twice; the pager's
        // load states must also pass isRetryable.
        if (this.sid != sid && LoadStatesKt.isRetryable(loadStates)) {
            setSid(sid)
            data.applyUpdate(ListUpdate.AddItems(data.items.size, items))
        }
    }

    fun setSid(sid: String) {
        this.sid = sid
        isSidEmpty = sid.isEmpty()
    }

    suspend fun <T : Serializable> loadWithKey(
        key: LoadParams<String>,
        request: suspend (sid: String) -> SidListResult<T>
    ): SidListResult<T> {
        //刷新时重置sid状态
        val sid = when (key){
            is LoadParams.Append -> this.sid
            is LoadParams.Refresh -> {
                isSidEmpty = wasSidEmpty
                wasSidEmpty = false
                this.sid = ""
                key.key
            }
        }
        // An empty stored sid means there is no next page: a response with sid "" sets isSidEmpty,
        // so the next Append returns an empty result without calling request.
        if (isSidEmpty) {
            return SidListResult("", emptyList(), null)
        }
        val result = request(sid)
        setSid(result.sid)
        return result
    }
}
