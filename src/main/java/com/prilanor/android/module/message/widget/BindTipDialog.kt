/*
 * Shows a dialog that cannot be cancelled, with close, continue and bind buttons. Each button gets
 * a listener built with the dialog itself. The dialog publicly exposes subscribeAction and
 * accountApi alongside it.
 */
package com.prilanor.android.module.message.widget

import android.os.Bundle
import android.view.View
import app.client.android.module.message.widget.BindListener
import app.client.android.module.message.widget.CloseListener
import app.client.android.module.message.widget.ContinueListener
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.account.config.AccountService
import com.prilanor.android.module.api.AccountAPI
import com.prilanor.android.module.message.databinding.DialogBindTipBinding

class BindTipDialog(parent: ViewComponent, val subscribeAction: () -> Unit) :
  LocalDialogBase(parent) {

  /**
   * Starts as AccountService; since it is a public var, it can be assigned another AccountAPI.
   */
  @AutoWired
  var accountApi: AccountAPI = AccountService

  private val binding by viewBinding(DialogBindTipBinding::class)

  init {
    // Not cancelable, so leaving the dialog depends on the button listeners.
    setCancelable(false)
    mDialogAnim = R.style.ExplodeAnim
  }

  override fun onViewCreated(contentView: View, savedInstanceState: Bundle?) {
    super.onViewCreated(contentView, savedInstanceState)
    // Each listener receives this dialog, so it can act on the dialog and its public members.
    binding.ivClose.setOnClickListener(CloseListener(this))
    binding.btnContinue.setOnClickListener(ContinueListener(this))
    binding.btnBind.setOnClickListener(BindListener(this))
  }

}
