/*
 * Subscribes for free unless the cached detail already shows a subscription, then emits the
 * outcome to the LiveData scope.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.LiveDataScope

/**
 * 免费订阅
 */
internal suspend fun SubscribeDetailViewModel.subscribeFree(scope: LiveDataScope<Result<Unit>>) {
    if (subscribeDetail?.isSubscribe != true) {
        // An empty id, a request failure or a refresh failure becomes a failed Result instead of
        // being thrown.
        val result = kotlin.runCatching {
            if (subscribeId().length <= 0)
                throw IllegalArgumentException("订阅号Id不能为空")
            messageApi.putSubscribeFree(subscribeId = subscribeId())
            refreshDetail()
        }
        scope.emit(result)
    } else {
        scope.emit(Result.success(Unit))
    }
}
