/*
 * An error handler that disposes the held subscription on any reported error, without inspecting
 * the throwable.
 */
package com.prilanor.android.view.recycler.extension

import io.reactivex.disposables.Disposable

internal class AutoDisposeErrorHandler constructor(private val disposable: Disposable) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        disposable.dispose()
    }
}
