/*
 * Centered, wrap-content progress dialog whose binding is exposed so callers can drive the
 * progress view and the title. onViewCreated sets the progress view up as a circle with 12dp text
 * and a 2dp stroke. onDismiss resets the title and progress so the next show starts clean.
 */
package com.prilanor.android.module.live_cut.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.DialogLiveCutProgressBinding
import com.prilanor.android.view.common.ViewUtils

class LiveProgressDialog(component: ViewComponent) : BaseDialog(component) {
    private val binding = DialogViewBindingLazy(DialogLiveCutProgressBinding::class.java)

    init {
        setViewProvider(binding)
        setGravity(Gravity.CENTER)

        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOptions(true, false, false, 0.5f, R.style.FadeAnim)
    }


    /**
     * Callers use this binding to update the progress and title while the dialog is shown.
     */
    fun getBinding(): DialogLiveCutProgressBinding {
        return binding.value
    }


    override fun onDismiss() {
        super.onDismiss()
        // An empty title hides the title view (the DispatchRunnable title branch, run in place).
        postUI { binding.value.title.text = ""; binding.value.title.visibility = View.GONE }
        // Unlike the posted title reset, this runs immediately inside onDismiss.
        binding.value.progress.setProgress(0F)
    }


    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding.value.progress.apply {
            setCircled(true)
            setColors(
                0, 0,
                Color.parseColor(""),
                Color.parseColor(""), 0
            )
            // dpToPx converts these dp sizes using this dialog's screen density.
            setTextSize(ViewUtils.dpToPx(this@LiveProgressDialog.context, 12f))
            setStrokeWidth(ViewUtils.dpToPx(this@LiveProgressDialog.context, 2f))
        }
    }
}
