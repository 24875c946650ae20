/*
 * Completion callback that, for any throwable or null, dispatches HideLoading to the wrapped
 * loading event.
 */
package com.prilanor.android.common.event

import kotlin.jvm.internal.Lambda

internal class HideLoadingOnCompletion(private val loadingEvent: LoadingEvent) : Lambda<Unit>(1),
    (Throwable?)->Unit{

    override fun invoke(throwable: Throwable?) {
        loadingEvent.dispatchChanged(LoadingEvent.LoadingState.HideLoading)
    }
}
