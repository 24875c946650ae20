/*
 * Fetches one recommended-subscription page of 15 items after sourceId and publishes it as a paged
 * result.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.MutableLiveData
import base.support.ext.AppUtils
import com.prilanor.android.common.paging.PagedLoadResult
import com.prilanor.android.common.paging.loader.Paginator

internal suspend fun SubscribeListViewModel.loadPage(
    result: MutableLiveData<PagedLoadResult<Any>>,
    refresh: Boolean,
    paginator: Paginator
) {
    val response = messageApi.getRecommendSubscribeList(
        lastId = sourceId, size = 15
    )
    // Also advances the paginator to it.nextId before the result is assigned, so the next load
    // starts from there.
    result.value = AppUtils.toPagedResult(response, refresh).also {
        paginator.updateNextId(it.nextId)
    }
}
