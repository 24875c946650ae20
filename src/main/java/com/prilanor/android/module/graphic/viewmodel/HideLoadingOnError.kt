/*
 * Returns a callback that dispatches HideLoading and prints any non-null throwable.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.common.event.LoadingEvent

internal fun DocumentViewModel.hideLoadingOnError(): (Throwable?) -> Unit = {
    eventBus.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
    if (it != null) println(it)
}
