package com.prilanor.android.common.event

import android.view.Gravity
import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.common.common.R
import com.prilanor.android.common.extension.component.showToast
import com.prilanor.android.common.widget.ToastImageRunnable
import com.prilanor.android.common.widget.ToastManager

/**
 * When alwaysShow is true, toasts appear even while the observing component is not visible to the
 * user.
 */
class ToastEvent constructor(val alwaysShow: Boolean = false): ComponentObserverRegistry<ToastEvent.ToastState>() {

    sealed class ToastState{
        object WarnToast : ToastState()
        object SuccessToast : ToastState()
        class FailureToast(val message: String): ToastState()
        object PlainToast: ToastState()
        class TextToast(val text: String) : ToastState()
        object CustomToast : ToastState()
    }

    /**
     * Dispatch must happen on the main thread.
     */
    @MainThread
    fun showText(text: String) {
        dispatchChanged(ToastState.TextToast(text))
    }

    /**
     * TaggedObserver's kind 0, in place (that class also serves the editors'): toasts are dropped
     * while the component is hidden, unless the event was created with alwaysShow.
     */
    override fun createObserver(component: ViewComponent): Observer<ToastState> {
        return Observer { state ->
            if ((component.isVisibleToUser || alwaysShow)) {
                when (state) {
                    is ToastState.TextToast -> component.showToast(state.text)
                    is ToastState.FailureToast -> component.showToast(R.drawable.ic_toast_failure, state.message)
                    is ToastState.SuccessToast -> component.showToast(R.drawable.ic_toast_success, "")
                    is ToastState.WarnToast -> component.showToast(R.drawable.ic_toast_warn, "")
                    // A zero resource means the toast has no icon; an empty text shows as none (showToast takes no null).
                    is ToastState.PlainToast -> component.showToast(0, "")
                    is ToastState.CustomToast -> {
                        val toast = ToastManager.getInstance(component.appContext)
                        toast.layoutRes = R.layout.layout_text_toast
                        toast.gravity = Gravity.CENTER
                        toast.text = null
                        toast.handler.postDelayed(ToastImageRunnable(toast, 0, 1000), 0)
                    }
                }
            }
        }
    }
}
