/*
 * Sends a new disturb switch for a subscription, passes the returned setting's switch to
 * MessageService on success, then emits either outcome as a Result.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.LiveDataScope
import app.client.android.module.message.viewmodel.SubscribeSettingViewModel
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.model.SubscribeSetting

internal suspend fun LiveDataScope<Result<SubscribeSetting>>.modifySetting(
  viewModel: SubscribeSettingViewModel,
  subscribeId: String,
  disturbSwitch: Boolean
) {
  kotlin.runCatching {
    viewModel.messageApi.value.putSubscribeSetting(subscribeId, disturbSwitch)
  }.onSuccess {
    // Passes the switch value from the response, not the requested disturbSwitch argument.
    MessageService.modifyDisturb(subscribeId, it.disturbSwitch)
  }.also { emit(it) }
}
