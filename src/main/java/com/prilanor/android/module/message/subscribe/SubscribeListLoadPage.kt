/*
 * Fetches recommended subscriptions for the view model's sid, wraps them with the refresh flag,
 * and publishes them to the given LiveData.
 */
package com.prilanor.android.module.message.subscribe

import androidx.lifecycle.MutableLiveData
import com.prilanor.android.common.extension.PagedLoadResult
import com.prilanor.android.common.extension.PagedResultFactory
import com.prilanor.android.httpcommon.plank.response.SidListResult
import paging.PageCursorHolder

internal suspend fun SubscribeListViewModel.loadPage(
    result: MutableLiveData<PagedLoadResult<SidListResult>>,
    refresh: Boolean,
    pageCursor: PageCursorHolder
) {
    messageApi.getRecommendSubscribeList(
        this@loadPage.sid,
        15
    ).let { PagedResultFactory.wrap(it, refresh) }
        .also { pageCursor.update(it.cursor) }
        .run { result.value = this }
}
