/*
 * Disables the switch and starts a delayed loading indicator in the given scope. It then sets the
 * switch to the value the view model returns from the server, rather than to checked.
 */
package com.prilanor.android.module.message.subscribe.setting

import com.prilanor.android.common.extension.component.showDelayForceLoadingIn
import com.prilanor.android.module.message.databinding.ActivitySubscribeSettingBinding
import kotlinx.coroutines.CoroutineScope

internal suspend fun SubscribeSettingActivity.updateNotDisturbSwitch(
    scope: CoroutineScope,
    binding: ActivitySubscribeSettingBinding,
    checked: Boolean
) {
    binding.swNotDisturb.isEnabled = false
    showDelayForceLoadingIn(scope, 300)
    binding.swNotDisturb.isChecked = viewModel.modifyDisturbSwitch(checked)
}
