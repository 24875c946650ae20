/*
 * The returned lambda reads subscribeInfo.value when it is invoked, not when it is created.
 */
package com.prilanor.android.module.message.message

import com.prilanor.android.module.message.model.MessageSubscribeInfo

internal fun MessageListViewModel.subscribeInfoProvider(): () -> MessageSubscribeInfo? {
    return {
        subscribeInfo.value
    }
}
