/*
 * Centered prompt with a title, a message, an optional sub-message and two buttons, all filled
 * from dialog arguments. buildArguments produces a map with exactly the keys that onShow reads. It
 * uses the same default texts and colors that onShow falls back to when a key is missing.
 */
package com.prilanor.android.module.live_cut.widget

import android.view.Gravity
import androidx.core.view.isVisible
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.getColor
import com.prilanor.android.common.extension.getString
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.DialogLiveCutRoomBinding

/**
 * 带标题、消息与两个按钮的提示弹窗
 */
class LiveCutDialog(
    component: ViewComponent,
) : LocalDialogBase(component) {

    val binding = DialogViewBindingLazy(DialogLiveCutRoomBinding::class.java)


    init {
        setGravity(Gravity.CENTER)
        setAnimation(R.style.FadeAnim)
        // Not cancelable, so the user must close it with one of the two buttons.
        setCancelable(false)

        setViewProvider(binding)
    }

    /**
     * Runs on every show, so text, colors and click listeners are reapplied from the current
     * arguments each time, replacing the earlier listeners.
     */
    override fun onShow() {
        super.onShow()
        binding.value.run {
            liveCutDialogTitle.text = getArgument("title", "")
            liveCutDialogMessage.text = getArgument("message", "")

            val subMessage = getArgument("subMessage", "")
            liveCutDialogSubMessage.isVisible = subMessage.isNotEmpty()
            liveCutDialogSubMessage.text = subMessage

            liveCutDialogConfirm.text = getArgument("positiveButtonText", component.getAppString(R.string.live_cut_add_live))
            liveCutDialogCancel.text = getArgument("negativeButtonText", component.getAppString(R.string.live_cut_refuse_silently))
            liveCutDialogConfirm.setTextColor(getArgument("positiveButtonColor", getColor(R.color.app_font_normal_color)))
            liveCutDialogCancel.setTextColor(getArgument("negativeButtonColor", getColor(R.color.app_font_normal_color)))

            // DialogClickListener receives index 0 for cancel and index 1 for confirm.
            liveCutDialogCancel.setOnClickListener(DialogClickListener(this@LiveCutDialog, 0))
            liveCutDialogConfirm.setOnClickListener(DialogClickListener(this@LiveCutDialog, 1))
        }
    }

    companion object {
        /**
         * The defaults name the same resource ids as onShow's fallbacks, so leaving a key out of
         * the map and using a default argument give the same text and color. Keep the two lists in
         * step when adding a key.
         */
        fun buildArguments(
            title: String,
            message: String,
            subMessage: String = "",
            positiveButtonText: String = getString(R.string.live_cut_add_live),
            negativeButtonText: String = getString(R.string.live_cut_refuse_silently),
            positiveButtonColor: Int = getColor(R.color.app_font_normal_color),
            negativeButtonColor: Int = getColor(R.color.app_font_normal_color)
        ): Map<String, Any> {
            return mapOf(
                "title" to title,
                "message" to message,
                "subMessage" to subMessage,
                "positiveButtonText" to positiveButtonText,
                "negativeButtonText" to negativeButtonText,
                "positiveButtonColor" to positiveButtonColor,
                "negativeButtonColor" to negativeButtonColor
            )
        }
    }
}
