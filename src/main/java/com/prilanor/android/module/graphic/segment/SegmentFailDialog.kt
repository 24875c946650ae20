/*
 * Shows a one-button dialog with a segmentation failure hint. In debug configuration it also
 * toasts the error code and message.
 */
package com.prilanor.android.module.graphic.segment

import android.os.Bundle
import android.view.View
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.module.config.ConfigService
import com.prilanor.android.componentization.AutoWired
import com.prilanor.android.module.api.ConfigAPI
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogSegmentFailBinding

class SegmentFailDialog(
    component: ViewComponent,
    private val hint: String,
    private val errorCode: Int = 0,
    private val errorMsg: String? = null
) : BaseDialog(component) {

    /**
     * Defaults to ConfigService; the annotation lets the injector replace it.
     */
    @AutoWired
    private var config: ConfigAPI = ConfigService

    /**
     * The delegate is registered as the view provider while the dialog is constructed, so the
     * binding is available when onSetupView runs.
     */
    private val binding by DialogViewBindingLazy(DialogSegmentFailBinding::class.java).also {
        setViewProvider(it)
    }

    override fun onSetupView(contentView: View, savedInstanceState: Bundle?) {
        super.onSetupView(contentView, savedInstanceState)
        setAnimation(R.style.FadeAnim)
        binding.btnConfirm.setOnClickListener {
            dismiss()
        }
        binding.tvHint.text = hint
        // The raw error details appear only in debug builds and only when a message exists.
        if (config.isDebug && errorMsg != null) {
            component.showToast("errorCode = $errorCode" + "\n errorMsg = $errorMsg")
        }
    }
}
