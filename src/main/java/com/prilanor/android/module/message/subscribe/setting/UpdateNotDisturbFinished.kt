package com.prilanor.android.module.message.subscribe.setting

import com.prilanor.android.module.message.databinding.ActivitySubscribeSettingBinding

// Re-enables the switch once the update has finished, whether it failed or not
internal fun SubscribeSettingActivity.updateNotDisturbFinished(binding: ActivitySubscribeSettingBinding, e: Throwable?) {
    // On failure the switch goes back to the state it had before the toggle, without sending it
    // again.
    if (e != null) {
        binding.swNotDisturb.setOnCheckedChangeListener(null)
        binding.swNotDisturb.isChecked = !binding.swNotDisturb.isChecked
        binding.swNotDisturb.setOnCheckedChangeListener(SubscribeSettingCheckListener(this))
    }
    binding.swNotDisturb.isEnabled = true
}
