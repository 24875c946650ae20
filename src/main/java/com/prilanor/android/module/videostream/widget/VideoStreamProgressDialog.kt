/*
 * A centred, wrap-content dialog that shows a circular progress indicator and a cancel control.
 * The binding is built and registered as content before the init block sets the window placement
 * and style. onSetupView styles the progress widget, setProgress posts a Disposable carrying each
 * new value and returns the dialog for chaining, and onDismiss sets the progress back to zero.
 */
package com.prilanor.android.module.videostream.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FloatRange
import com.prilanor.android.app.core.DialogController
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.ViewBindingLazy
import com.prilanor.android.common.extension.view.fadeTo
import com.prilanor.android.module.font.FontLoader
import com.prilanor.android.module.videostream.R
import com.prilanor.android.module.videostream.databinding.DialogVideoStreamProgressBinding
import com.prilanor.android.view.common.ViewUnits
import task.Disposable

class VideoStreamProgressDialog(component: ViewComponent) : DialogController(component) {
    /**
     * Property initialisers run in declaration order, so bindContent happens before the init block
     * below.
     */
    val binding by ViewBindingLazy(DialogVideoStreamProgressBinding::class.java).also { bindContent(it) }

    init {
        setGravity(Gravity.CENTER)
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setWindowStyle(true, false, false, 0.5f, R.style.FadeAnim)
    }

    override fun onSetupView(v: View) {
        super.onSetupView(v)
        binding.progress.apply {
            setCircled(true)
            // Only two slots get a colour, semi-transparent white and opaque white, and the other
            // three get 0, which is fully transparent.
            setColors(
                0,
                0,
                Color.parseColor("#80FFFFFF"),
                Color.parseColor("#FFFFFFFF"),
                0
            )
            setTextSize(ViewUnits.toPx(context, 12f))
            setStrokeWidth(ViewUnits.toPx(context, 2f))
        }
        // fadeTo is called on the cancel control each time the view is set up.
        binding.cancel.fadeTo()
    }

    override fun onDismiss() {
        super.onDismiss()
        post(FontLoader("", this))
        binding.progress.apply {
            // Resetting to 0 means a reopened dialog starts empty instead of showing the last
            // value.
            setProgress(0f)
        }
    }

    /**
     * The 0 to 1 range is only an annotation and is not checked at runtime.
     */
    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float): VideoStreamProgressDialog {
        post(Disposable(this, progress))
        return this
    }
}
