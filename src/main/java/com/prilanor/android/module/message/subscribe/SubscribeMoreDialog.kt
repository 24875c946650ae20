/*
 * Dialog with two actions: settings opens SubscribeSettingActivity with the id this dialog was
 * launched with, and cancel dismisses the dialog. It registers itself on the component under a tag
 * only between onResume and onPause.
 */
package com.prilanor.android.module.message.subscribe

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.message.databinding.DialogSubscribeMoreBinding

class SubscribeMoreDialog(component: ViewComponent) : LocalDialogBase(component) {

    private val binding by ViewBindingLazy(DialogSubscribeMoreBinding::class.java).also { attachBinding(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvSetting.setOnClickListener {
            getActivityResult(SubscribeSettingActivity::class.java) {
                // SubscribeSettingActivity finishes at once if this id is null or empty.
                putArg("id", lastInput.fastArgs.findArg("id"))
            }
        }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    override fun onResume() {
        super.onResume()
        component.setTag("SUBSCRIBE_MORE_TAG", this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the tag on pause keeps it from pointing at a dialog that is no longer in front.
        component.setTag("SUBSCRIBE_MORE_TAG", null)
    }
}
