/*
 * Shows a blocking loading dialog with a fixed hint and a rotating line of tips, and reveals a
 * cancel icon after a delay. On show, an empty tips list hides the tip area, and a single tip is
 * shown without animation. Two or more tips start a coroutine that every 3000 ms swaps in the next
 * tip and fades it in, with EnterAnimationListener chaining the fade-out. Dismissal hides the
 * cancel icon and cancels that coroutine, while currentText and delay carry over between shows.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import app.animation.RotationAnimator
import app.dialog.ViewClickListener
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.coroutine.ComponentCoroutines
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogLoadingWithTipsBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class LoadingWithTipsDialog(
    component: ViewComponent,
    private val hint: String,
    val tips: List<String> = arrayListOf(
        "正在加急为您生成视频，请耐心等待",
        "编辑视频时，切换不同数字人或配音试试",
        "更短的文案或素材，生成视频更快"
    )
) : BaseDialog(component) {
    /**
     * Milliseconds to wait after showing before the cancel icon becomes visible; with 0 it appears
     * on the next posted run.
     */
    var delay = 0
    private var tipJob: Job? = null

    private val bindingProvider = DialogViewBindingLazy(DialogLoadingWithTipsBinding::class.java)

    init {
        setViewProvider(bindingProvider)
        setGravity(Gravity.CENTER)
        setAnimation(R.style.FadeAnim)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setImmersive(true)
    }

    internal val binding: DialogLoadingWithTipsBinding get() = bindingProvider.value as DialogLoadingWithTipsBinding

    override val layoutRes: Int
        get() = R.layout.dialog_loading_with_tips

    var closeAction: () -> Unit = {}

    /**
     * Last tip shown. It starts empty, for which indexOf returns -1, so the first rotation shows
     * tips[0]. It is not reset on dismiss, so a later show continues after the last tip.
     */
    var currentText = ""

    override fun onDismiss() {
        super.onDismiss()
        // Hidden again so the next show waits out delay before revealing it.
        binding.ivCancel.visibility = View.INVISIBLE
        tipJob?.cancel()
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        binding.tvHint.text = hint
        binding.ivCancel.setOnClickListener(ViewClickListener(this))
    }

    override fun onShow() {
        super.onShow()
        if (contentView != null) {
            component.postDelay(Runnable {
                binding.ivCancel.visibility = View.VISIBLE
            }, delay)
        }
        if (tips.isEmpty()) {
            binding.apply {
                viewLine.visibility = View.GONE
                tvTip.visibility = View.GONE
            }
        } else if (tips.size == 1) {
            binding.apply {
                tvTip.text = tips[0]
            }
        } else if (tips.size > 1) {
            // Cancels a loop left from an earlier show so repeated shows do not run two loops on
            // the same TextView.
            tipJob?.cancel()
            // Rotate through the tips every 3 seconds
            tipJob = ComponentCoroutines.launchInComponent(component) {
                while (isActive) {
                    // Checked on each cycle so no UI work is posted while the dialog has no
                    // content view; the loop itself keeps running until it is cancelled.
                    if (contentView != null) {
                        component.postUI(Runnable {
                            // Wraps around: with 3 tips and currentText equal to tips[2], index is
                            // (2 + 1) % 3 = 0. indexOf returns the first match, so a repeated tip
                            // makes the rotation continue from its first occurrence.
                            val index = (tips.indexOf(currentText) + 1) % tips.size
                            currentText = tips[index]
                            binding.tvTip.text = currentText
                            RotationAnimator(false, 1).apply {
                                target(binding.tvTip)
                                duration(1000)
                                interpolator(DecelerateInterpolator())
                                alpha(0f, 1f)
                                onEnd(EnterAnimationListener(this@LoadingWithTipsDialog))
                            }.start()
                        })
                    }
                    // 3000 ms equals the 1000 ms fade-in plus the 1000 ms pause and 1000 ms
                    // fade-out chained from EnterAnimationListener.
                    delay(3000)
                }
            }
        }
    }
}
