/*
 * A tip dialog whose confirm button starts disabled while a countdown runs. The button text is
 * formatted from confirmTextRes and a seconds count. onSetupView copies the properties into the
 * views and starts a CountDownTimer on the main looper, with CountDownTickListener receiving its
 * callbacks. onDismiss marks that timer cancelled. The dialog is non-cancelable and ignores
 * outside touches, and onShow reports onShown to the listener.
 */
package com.prilanor.android.common.dialog

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogCountDownTipsBinding
import com.prilanor.android.common.extension.getString
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import app.runner.CountDownTimer
import com.prilanor.android.view.common.ViewUtils.dpToPx

class CountDownTipsDialog(component: ViewComponent) : LocalDialogBase(component) {

    interface OnCountDownListener {
        fun onConfirm()
        fun onShown()
    }

    private val bindingLazy = DialogViewBindingLazy(DialogCountDownTipsBinding::class.java)
    val binding: DialogCountDownTipsBinding
        get() = bindingLazy.value
    var countDownListener: OnCountDownListener? = null
    /**
     * This is the first value shown on the button. It is also the count handed to the timer, so 3
     * formats confirmTextRes with 3.
     */
    var countDownSeconds = 3
    var title = ""
    var message = ""
    var hint = ""
    var confirmTextRes = R.string.count_down_tip_confirm_num
    var lineSpacing = dpToPx(7).toFloat()
    var messageGravity = Gravity.CENTER
    private var timer: CountDownTimer? = null

    init {
        setViewProvider(bindingLazy)
        setDimAmount(0.5f)
        setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        setAnimation(R.style.FadeAnim)
    }

    override fun onDismiss() {
        super.onDismiss()
        timer?.apply {
            // Only a flag is set here. The timer object stays referenced until the next
            // onSetupView replaces it.
            cancelled = true
        }
    }

    override fun onSetupView(contentView: View, bundle: Bundle?) {
        super.onSetupView(contentView, bundle)

        binding.apply {
            tvTitle.text = title
            tvMessage.text = message
            tvMessage.setLineSpacing(lineSpacing, 1f)
            tvMessage.gravity = messageGravity
            tvKnow.setOnClickListener {
                // Closed before onConfirm runs, so a listener that opens another dialog does not
                // overlap this one.
                dismiss()
                countDownListener?.onConfirm()
            }
            tvKnow.setTouchScaleDefault()

            var spaceExtra = tvMessage.lineSpacingExtra

            // The button cannot be pressed at setup; the text below shows the starting count.
            tvKnow.isEnabled = false
            tvKnow.text = getString(confirmTextRes, countDownSeconds)

            // 每秒回调一次，共 countDownSeconds 次
            timer = CountDownTimer(
                Handler(Looper.getMainLooper()),
                countDownSeconds,
                0,
                -1,
                1000,
                CountDownTickListener(this@CountDownTipsDialog),
                null
            )
            timer?.tick()
        }
    }

    override fun onShow() {
        super.onShow()
        // Runs after the base onShow, so the listener is told only once the base class has handled
        // showing.
        countDownListener?.onShown()
    }
}
