/*
 * Fetches a subscription's setting through the view model's message API and emits it only if the
 * call completes without throwing.
 */
package com.prilanor.android.module.message.viewmodel

import androidx.lifecycle.LiveDataScope
import app.client.android.module.message.viewmodel.SubscribeSettingViewModel
import com.prilanor.android.module.message.model.SubscribeSetting

internal suspend fun LiveDataScope<SubscribeSetting>.loadSetting(
  viewModel: SubscribeSettingViewModel,
  subscribeId: String
) {
  // A thrown exception is swallowed, so observers then get no value at all.
  kotlin.runCatching {
    viewModel.messageApi.value.getSubscribeSetting(subscribeId)
  }.onSuccess {
    emit(it)
  }
}
