/*
 * A centered, wrap-content dialog that shows a circular progress indicator and a cancel button.
 * onViewCreated styles the indicator and wires the button. Tapping the button dismisses the
 * dialog, and onDismiss then calls the cancel callback and resets the indicator to 0.
 */
package com.prilanor.android.module.album.widget

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.prilanor.android.app.core.BaseDialog
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.app.extension.DialogViewBindingLazy
import com.prilanor.android.common.extension.view.setTouchScaleDefault
import com.prilanor.android.module.album.R
import com.prilanor.android.module.album.databinding.ModuleAblumVideoProgressBinding
import com.prilanor.android.view.common.ViewUtils

class VideoProgressDialog(component: ViewComponent) : BaseDialog(component) {
    
    /**
     * The binding is filled in through setViewProvider. value should only be read once the view
     * exists, as onViewCreated and onDismiss do.
     */
    private val binding = DialogViewBindingLazy(ModuleAblumVideoProgressBinding::class.java)
    
    init {
        setViewProvider(binding)
        setGravity(Gravity.CENTER)
        setSize(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        setOptions(true, false, false, 0.5f, R.style.FadeAnim)
    }

    val value: ModuleAblumVideoProgressBinding
        get() = binding.value

    /** Told when the dialog closes (the caller's cancel of its download). */
    var cancel: (String) -> Unit = {}
    
    override fun onDismiss() {
        super.onDismiss()
        // The cancel call is posted rather than made inline, so it runs after onDismiss returns.
        // Every dismissal triggers it, not only the cancel button.
        postDelay({ cancel("") }, 0)
        // Resetting the indicator to 0 means a reused dialog starts empty the next time it is
        // shown.
        value.progress.setProgressImmediately(0f)
    }
    
    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        value.progress.apply {
            setCircled(true)
            setColors(Color.TRANSPARENT, Color.TRANSPARENT, Color.parseColor("#80FFFFFF"), Color.parseColor("#FFFFFFFF"), Color.TRANSPARENT)
            setTextSize(ViewUtils.dpToPx(context, 12f))
            setStrokeWidth(ViewUtils.dpToPx(context, 2f))
        }
        value.cancel.setTouchScaleDefault()
        // Closing through dismiss sends this path through onDismiss, which fires the cancel
        // callback.
        value.cancel.setOnClickListener { dismiss() }
    }
}
