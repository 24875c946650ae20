/*
 * Shows a non-cancelable dialog offering two choices for the given `url`: open the message style
 * settings or bind `url` as the style link. Both buttons dismiss the dialog after acting.
 * `messageAPI` starts as `MessageService` and is marked for injection by `AutoWired`. If it is
 * null, the safe calls skip the action and the dialog still closes.
 */
package com.prilanor.android.module.message.conversation

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.message.MessageAPI
import com.prilanor.android.module.message.MessageService
import com.prilanor.android.module.message.databinding.DialogCustomStyleBinding
import kotlin.jvm.Transient

class CustomStyleDialog(
    component: ViewComponent,
    private val url: String
): LocalDialogBase(component) {
    @Transient
    @AutoWired
    private var messageAPI: MessageAPI? = MessageService

    /**
     * The binding's lazy delegate is passed to `setViewProvider`, so the base dialog builds its
     * view from it.
     */
    private val binding by DialogViewBindingLazy(DialogCustomStyleBinding::class.java).also { setViewProvider(it) }

    override fun onSetupView(view: View, savedInstanceState: Bundle?) {
        super.onSetupView(view, savedInstanceState)
        // Back press and outside touches cannot close it; only the two buttons do.
        setCancelable(false)

        binding.btnToSetting.setOnClickListener {
            messageAPI?.navigatorToMessageStyleSetting()
            dismiss()
        }

        binding.btnUseDefault.setOnClickListener {
            messageAPI?.bindStyleLink(url)
            dismiss()
        }
    }
}
