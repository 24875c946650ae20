/*
 * Shows a circular progress indicator for a download and resets it to 0% both when the view is set
 * up and on each show. binding is assigned in onSetupView, so initProgressBar cannot run before
 * that.
 */
package com.prilanor.android.module.graphic.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import app.downloader.DownloadManager
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.databinding.DialogDownloadProgressBinding

class DownloadProgressDialog(
    component: ViewComponent,
) : BaseDialog(component) {
    private val downloader by lazy {
        DownloadManager.create(component.appContext)
    }

    @Deprecated("不推荐使用", ReplaceWith("show(params)"))
    override fun show() {
        super.show()
    }

    /**
     * Assigned in onSetupView; reading it earlier, as initProgressBar does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogDownloadProgressBinding

    override val layoutRes: Int
        get() = R.layout.dialog_download_progress

    fun initProgressBar() {
        binding.progressBar.apply {
            setCircled(true)
            setProgress(0f)
            setPercentText("0%")
        }
    }

    override fun onSetupView(view: View, bundle: Bundle?) {
        super.onSetupView(view, bundle)
        binding = DialogDownloadProgressBinding.bind(view)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setGravity(Gravity.CENTER)
        setAnimation(R.style.ExplodeAnim)
        initProgressBar()
    }

    override fun onShow() {
        super.onShow()

        // Resetting here makes a reused dialog start again from 0% instead of from its last value.
        initProgressBar()

        // Reverses the non-cancelable flags set in onSetupView, so once shown the dialog can be
        // closed by a back press or an outside touch.
        setCancelable(true)
        setCanceledOnTouchOutside(true)
    }

}
