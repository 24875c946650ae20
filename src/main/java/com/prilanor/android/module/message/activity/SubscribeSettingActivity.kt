/*
 * Loads the setting of one subscription, whose id comes under "id" in the launch arguments, and
 * shows it on the do-not-disturb switch. The id is stored in subscribeId. The switch gets its
 * change listener and is disabled, and then the LiveData from loadSetting is observed with
 * SubscribeSettingObserver, which holds the binding.
 */
package com.prilanor.android.module.message.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.prilanor.android.annotation.DoNotStrip
import com.prilanor.android.common.base.LocalActivityBase
import com.prilanor.android.module.message.databinding.ActivitySubscribeSettingBinding
import framework.core.app.common.binding.ViewBindingDelegate
import framework.core.app.message.ui.callback.SubscribeSettingObserver
import framework.core.app.message.ui.callback.SubscribeSettingSwitchListener
import framework.core.app.message.ui.viewmodel.SubscribeSettingViewModel

class SubscribeSettingActivity : LocalActivityBase() {

    private val binding: ActivitySubscribeSettingBinding by ViewBindingDelegate(ActivitySubscribeSettingBinding::class.java).also { registerDelegate(it) }

    private val vm: SubscribeSettingViewModel by viewModels()

    /**
     * Stays empty unless onInitialized copies a non-empty launch id into it.
     */
    var subscribeId: String = ""

    override fun onInitialized(view: View, savedInstanceState: Bundle?) {
        super.onInitialized(view, savedInstanceState)
        val subscriptionId = launchArgs.bundle.getSerializable("id") as String?
        if (subscriptionId.isNullOrEmpty()) {
            // finishWithResult does not return early, so return here to skip loading with
            // subscribeId left empty.
            finishWithResult(null)
            return
        } else {
            subscribeId = subscriptionId
            binding.swNotDisturb.setOnCheckedChangeListener(SubscribeSettingSwitchListener(this))
        }
        binding.run {
            // Disabled before the setting is requested, while the listener attached above stays in
            // place.
            swNotDisturb.isEnabled = false
        }
        vm.loadSetting(subscribeId).observe(this, SubscribeSettingObserver(binding))
    }

    @DoNotStrip
    override fun getAppContext(): Context {
        return super.getAppContext()
    }

}
