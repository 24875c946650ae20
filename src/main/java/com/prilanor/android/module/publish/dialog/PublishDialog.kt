/*
 * Shows a modal dialog with a video publish status that is fixed when the dialog is built. onShow
 * fills the icon, title and description from the Status constant. For LOADING it spins the icon,
 * hides the button and posts a delayed action that later shows a close button. The other statuses
 * get an acknowledge button. onDismiss cancels the spin and removes any pending action.
 */
package com.prilanor.android.module.publish.dialog

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.base.LocalDialogBase
import com.prilanor.android.common.extension.getDrawable
import com.prilanor.android.module.pay.dialog.ClickHandler
import com.prilanor.android.module.publish.R
import com.prilanor.android.module.publish.databinding.DialogPublishBinding

class PublishDialog(
    component: ViewComponent,
    private val status: Status
) : LocalDialogBase(component) {

    /**
     * Back and outside-touch cancelling are both off, so the dialog only closes through the
     * button's click handler or a direct dismiss.
     */
    init {
        setGravity(Gravity.CENTER)
        setAnimation(R.style.FadeAnim)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
    }

    /**
     * The binding delegate registers itself as the view provider when this property is
     * initialised, which happens after the init block above.
     */
    private val binding by DialogViewBindingLazy(DialogPublishBinding::class.java).also { setViewProvider(it) }

    private var animator: ObjectAnimator? = null

    // 发布中停留一段时间后允许用户关闭弹窗
    private val closeViewAction: Lazy<Runnable> = lazy {
        // The Lazy keeps a single Runnable, so postDelay and both removeAction calls refer to the
        // same object. Its status guard limits the change to LOADING.
        Runnable {
            if (status != Status.LOADING) {
                return@Runnable
            }
            binding.confirmBtn.isVisible = true
            binding.confirmBtn.text = "关闭弹窗"
            binding.descTxt.text = "关闭弹窗不会影响发布进程"
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        animator?.cancel()
        // Removing the pending action stops it from changing views after dismissal.
        handler.removeAction(closeViewAction.value)
    }

    override fun onShow() {
        super.onShow()
        val status = this.status
        binding.statusImg.setImageResource(status.statusResId)
        binding.titleTxt.text = status.titleStr
        binding.descTxt.text = status.descStr
        // Clearing any earlier post first means showing the dialog again leaves at most one action
        // pending.
        handler.removeAction(closeViewAction.value)
        if (this.status == Status.LOADING) {
            // The icon turns 0 to 359 degrees every 1000 ms at constant speed and restarts without
            // end until onDismiss cancels it.
            animator = ObjectAnimator.ofFloat(binding.statusImg, "rotation", 0f, 359f).apply {
                duration = 1000
                interpolator = LinearInterpolator()
                repeatCount = Animation.INFINITE
                repeatMode = ValueAnimator.RESTART
                start()
            }
            binding.confirmBtn.isVisible = false
            binding.confirmBtn.background = getDrawable(R.drawable.selector_publish_cancel_bg)
            // After 10 000 ms the close button and the reassuring description appear.
            postDelay(closeViewAction.value, 10_000)
        } else {
            binding.confirmBtn.text = "知道了"
            binding.confirmBtn.background = getDrawable(R.drawable.selector_publish_confirm_bg)
        }
        binding.confirmBtn.setOnClickListener(ClickHandler(this))
    }

    /**
     * Each constant bundles the icon resource, title and description that onShow copies into the
     * views unchanged.
     */
    enum class Status(
        @DrawableRes val statusResId: Int,
        val titleStr: String,
        val descStr: String
    ) {
        LOADING(
            R.drawable.icon_publish_status_loading,
            "正在发布",
            "视频账号正在调取第三方发布接口"
        ),
        PARTITION(
            R.drawable.icon_publish_status_partition,
            "部分发布成功",
            "部分账号调取第三方发布接口失败"
        ),
        SUCCESS(
            R.drawable.icon_publish_status_success,
            "发布成功",
            "视频账号调取第三方发布接口成功"
        ),
        FAILURE(
            R.drawable.icon_publish_status_failure,
            "发布失败",
            "视频账号调取第三方发布接口失败"
        )
    }
}
