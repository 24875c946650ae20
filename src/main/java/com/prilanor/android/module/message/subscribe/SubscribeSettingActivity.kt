/*
 * Shows and edits one subscription's do-not-disturb switch. The id comes from the launch extras;
 * without it the activity finishes, otherwise loadSetting feeds the current setting into the
 * binding. Each toggle locks the switch and uploads the value through modifySetting, and only a
 * failed upload makes the switch usable again.
 */
package com.prilanor.android.module.message.subscribe

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.app.extension.ViewBindingDelegate
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.main.module.BindingObserver
import com.prilanor.android.module.message.databinding.ActivitySubscribeSettingBinding
import util.AppContextUtils

class SubscribeSettingActivity : LocalActivityBase() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    // 订阅 id
    private var subscribeId : String = ""
    private val viewModel by viewModels<SubscribeSettingViewModel>()
    private val binding: ActivitySubscribeSettingBinding by ViewBindingDelegate(ActivitySubscribeSettingBinding::class.java).also { attachBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The extra is cast to String and an empty value counts as missing, so the activity
        // finishes before any listener or load is set up.
        inputArgs.extras.getSerializable("id")
            .let { if ((it as String?).isNullOrEmpty()) null else it as String }
            ?.also {
                subscribeId = it
                binding.swNotDisturb.setOnCheckedChangeListener(this::onDisturbSwitch)
            }
            ?: run {
                baseFinish(null)
                return
            }

        // The switch starts disabled; within this class only the failure path of onDisturbSwitch
        // sets it back to enabled.
        binding.swNotDisturb.isEnabled = false

        viewModel.loadSetting(subscribeId).observe(this, BindingObserver(binding))
    }

    private fun onDisturbSwitch(view: CompoundButton, isChecked: Boolean) {
        // The switch stays locked while the upload is pending, so toggles cannot stack.
        binding.swNotDisturb.isFocusable = false
        binding.swNotDisturb.isClickable = false
        viewModel.modifySetting(subscribeId, isChecked).observe(this) {
            if (it.isFailure) {
                // The switch is restored 500 ms after a failure; its checked state is not
                // reverted.
                baseHandler.postDelayed({
                    binding.swNotDisturb.isFocusable = true
                    binding.swNotDisturb.isFocusableInTouchMode = true
                    binding.swNotDisturb.isClickable = true
                    binding.swNotDisturb.isEnabled = true
                }, 500)
                return@observe
            }
        }
    }

    @DoNotStrip
    override fun getAppContext(): Context = AppContextUtils.getAppContext(this)
}
