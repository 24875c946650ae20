package com.prilanor.android.module.message.subscribe.setting

import com.prilanor.android.module.message.databinding.ActivitySubscribeSettingBinding

// Re-enables the switch once the update has finished, whether it failed or not
internal fun updateNotDisturbFinished(binding: ActivitySubscribeSettingBinding, e: Throwable?) {
    // The exception is ignored; the switch keeps whatever state it last had.
    binding.swNotDisturb.isEnabled = true
}
