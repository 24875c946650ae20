/*
 * Uploads the do-not-disturb switch and emits the full Result so observers also see failures; on
 * success MessageService gets the switch value the server returned, not the requested one, before
 * the Result is emitted.
 */
package com.prilanor.android.module.message.subscribe

import androidx.lifecycle.liveData
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.model.SubscribeSetting

/**
 * 上传
 */
internal fun SubscribeSettingViewModel.modifySetting(subscribeId: String, disturbSwitch: Boolean) =
    liveData<Result<SubscribeSetting>> {
        runCatching { messageApi.putSubscribeSetting(subscribeId, disturbSwitch) }
            .onSuccess {
                // 本地更新
                MessageService.modifyDisturb(subscribeId, it.disturbSwitch)
            }
            .let { emit(it) }
    }
