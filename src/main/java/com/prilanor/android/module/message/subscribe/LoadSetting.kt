/*
 * Fetches one subscription's setting in a liveData builder; success emits it once, while a failure
 * is swallowed and nothing is emitted.
 */
package com.prilanor.android.module.message.subscribe

import androidx.lifecycle.liveData
import com.prilanor.android.module.message.model.SubscribeSetting

/**
 * 拉取
 */
internal fun SubscribeSettingViewModel.loadSetting(subscribeId: String) =
    liveData<SubscribeSetting> {
        runCatching { messageApi.getSubscribeSetting(subscribeId) }
            .onSuccess { emit(it) }
    }
