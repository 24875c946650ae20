/*
 * A centered, wrap-content dialog that shows a circular progress view, an optional title and an
 * optional cancel button. The layout is a lazily inflated view binding. The init block hands that
 * binding over as the view provider, and onViewCreated styles the progress view once the view
 * exists. setProgress returns the dialog so calls can be chained. onDismiss resets progress to
 * zero and clears the title, so a reused dialog starts empty.
 */
package com.prilanor.android.shanjian.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.FloatRange
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.common.R
import com.prilanor.android.common.common.databinding.DialogVideoStreamProgressBinding
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.view.common.ViewUtils

class VideoStreamProgressDialog(
    component: ViewComponent
) : BaseDialog(component) {

    @JvmField
    val binding = DialogViewBindingLazy(DialogVideoStreamProgressBinding::class.java)

    fun getBinding(): DialogVideoStreamProgressBinding = binding.value

    init {
        setViewProvider(binding)
        setGravity(Gravity.CENTER)
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setOptions(true, false, false, .5f, R.style.FadeAnim)
    }

    /**
     * Progress is a fraction: 0.25 fills a quarter of the ring. The update is queued through
     * postUI rather than applied directly.
     */
    fun setProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float): VideoStreamProgressDialog {
        postUI(Runnable { getBinding().progress.setProgress(progress) })
        return this
    }

    override fun onDismiss() {
        super.onDismiss()
        // The title clear goes through postUI, while the progress reset below runs straight away.
        postUI(Runnable { setTitle("") })
        //还原进度
        getBinding().progress.setProgressImmediately(0f)
    }

    fun setTitle(titleText: String) {
        getBinding().title.text = titleText
        // An empty string hides the title with GONE, which is how onDismiss removes it.
        getBinding().title.visibility = if (titleText.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setCancelAction(action: Runnable?) {
        // A null action hides both the divider and the cancel button and removes the click
        // listener. A non-null action shows both, and a click runs it.
        getBinding().divider.visibility = if (action != null) View.VISIBLE else View.GONE
        getBinding().cancel.visibility = if (action != null) View.VISIBLE else View.GONE
        getBinding().cancel.setOnClickListener(if (action == null) null else View.OnClickListener { action.run() })
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        getBinding().progress.apply {
            setCircled(true)
            // Only the third and fourth colors are visible, half-transparent white and opaque
            // white. The other three are transparent.
            setColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"), Color.TRANSPARENT)
            // Text size and stroke width are converted from dp, so they scale with screen density.
            setTextSize(ViewUtils.dpToPx(context, 12f))
            setStrokeWidth(ViewUtils.dpToPx(context, 2f))
        }

        binding.value.cancel.setTouchScaleDefault()
    }
}
