/*
 * Shows one switch for a subscription's do-not-disturb flag, loads its stored value through the
 * view model, and sends the user's toggles back. A toggle reaches modifyNotDisturb through
 * SubscribeSettingCheckListener. The update then runs in the lifecycle scope through
 * updateNotDisturbSwitch, and updateNotDisturbFinished re-enables the switch afterwards, flipping
 * it back if the update failed.
 */
package com.prilanor.android.module.message.subscribe.setting

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.callback.ViewComponentKits
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.common.coroutine.launchScope
import com.prilanor.android.common.extension.jetpack.ViewModelFactory
import com.prilanor.android.module.message.databinding.ActivitySubscribeSettingBinding

class SubscribeSettingActivity : LocalActivityBase() {

    val binding = ViewBindingLazy(ActivitySubscribeSettingBinding::class.java).also { setViewProvider(it) }

    val viewModel by viewModels<SubscribeSettingViewModel> {
        ViewModelFactory(SubscribeSettingViewModel::class.java) {
            // The "id" entry must be present: a missing bundle or id gives null, and the cast to
            // String then throws when the view model is first built.
            SubscribeSettingViewModel(arguments.bundle?.getSerializable("id") as String)
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return ViewComponentKits.getApplicationContext(this)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)

        with(binding.value) {
            swNotDisturb.setOnCheckedChangeListener(SubscribeSettingCheckListener(this@SubscribeSettingActivity))
            // Keep the switch disabled until the stored setting has been loaded
            lifecycleScope.launchScope {
                swNotDisturb.isEnabled = false
                swNotDisturb.isChecked = viewModel.loadDisturbSwitch()
                // This line is reached only if the load succeeds, so a failed load leaves the
                // switch disabled.
                swNotDisturb.isEnabled = true
            }
        }
    }

    /** Sends the switch's new state; the switch stays disabled until the answer (or failure) came. */
    fun modifyNotDisturb(checked: Boolean) {
        val binding = binding.value
        // The completion handler runs on success, failure or cancellation, and gets null or the
        // throwable. It uses the same binding as the update.
        lifecycleScope.launchScope { updateNotDisturbSwitch(this, binding, checked) }
            .invokeOnCompletion { updateNotDisturbFinished(binding, it) }
    }
}
