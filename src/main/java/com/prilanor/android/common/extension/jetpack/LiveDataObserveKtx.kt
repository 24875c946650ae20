package com.prilanor.android.common.extension.jetpack

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.prilanor.android.app.core.ViewComponent

/**
 * The Kotlin form of [LiveDataObserveKt.observeWithLifecycle].
 */
fun <T> LiveData<T>.observeWithLifecycle(host: ViewComponent, observer: Observer<in T>) =
    LiveDataObserveKt.observeWithLifecycle(this, host, observer)
