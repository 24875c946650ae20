package com.prilanor.android.common.event

import androidx.annotation.MainThread
import androidx.lifecycle.Observer
import com.prilanor.android.app.core.ViewComponent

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
     * The cast is unchecked because TaggedObserver observes Any?. Its kind 0 branch casts each
     * value back to ToastState.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createObserver(component: ViewComponent): Observer<ToastState> {
        return TaggedObserver(component,this@ToastEvent) as Observer<ToastState>
    }
}
