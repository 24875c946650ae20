/*
 * Centered dialog whose layout comes from a view-binding provider. It is dimmed at half strength
 * and does not close on outside taps, and it can copy a given text to the clipboard and confirm
 * with a toast.
 */
package com.prilanor.android.module.pay.dialog

import android.view.Gravity
import annotation.ClickGuard
import app.util.AndroidKits
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.module.pay.databinding.DailogAgentInfoBinding

class AgentInfoDialog(component: ViewComponent) : LocalDialogBase(component){
    init {
        setViewProvider(DialogViewBindingLazy(DailogAgentInfoBinding::class.java))
        setDimAmount(0.5f)
        setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
    }

    @ClickGuard(requires = ["checkLightClick"])
    private fun copy(content: String?) {
        // Null content is ignored, so nothing is copied and no toast appears.
        if (content != null) {
            AndroidKits.copyToClipboard(component.theActivity, content)
            component.showToast("已经为你复制到剪切板")
        }
    }
}
