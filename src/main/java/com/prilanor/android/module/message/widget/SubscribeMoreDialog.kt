/*
 * Shows a dialog with setting and cancel actions, each wired to a listener that receives the
 * dialog. While resumed, it is registered in DialogTags under "SUBSCRIBE_MORE_TAG", and the tag is
 * set to null again on pause.
 */
package com.prilanor.android.module.message.widget

import android.os.Bundle
import android.view.View
import app.client.android.module.message.widget.CancelListener
import app.client.android.module.message.widget.SettingListener
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.message.databinding.DialogSubscribeMoreBinding

class SubscribeMoreDialog(parent: ViewComponent) : LocalDialogBase(parent) {

  private val binding by viewBinding(DialogSubscribeMoreBinding::class)

  override fun onPause() {
    super.onPause()
    // Cleared on every pause, so the tag refers to this dialog only between onResume and onPause.
    DialogTags.setTag("SUBSCRIBE_MORE_TAG", null)
  }

  override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
    super.onViewCreated(contentView, savedInstanceState)
    binding.tvSetting.setOnClickListener(SettingListener(this))
    binding.tvCancel.setOnClickListener(CancelListener(this))
  }

  override fun onResume() {
    super.onResume()
    DialogTags.setTag("SUBSCRIBE_MORE_TAG", this)
  }

}
