/*
 * Provides ViewModels scoped to the Application instead of one screen, so components asking for
 * the same class share one instance. The reified overload passes its class to the internal one,
 * which checks the context and builds a ViewModelLazy.
 */
package com.prilanor.android.app.extension

import android.app.Application
import androidx.annotation.MainThread
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.prilanor.android.app.core.ViewComponent
import kotlin.PublishedApi
import kotlin.reflect.KClass

/**
 * 以 Application 作为owner
 */
@MainThread
inline fun <reified VM : ViewModel> ViewComponent.applicationViewModelLazy(): Lazy<VM> =
    applicationViewModelLazy(VM::class)

@PublishedApi
@MainThread
internal fun <VM : ViewModel> ViewComponent.applicationViewModelLazy(kc: KClass<VM>): Lazy<VM> {
    // Both checks run when the lazy is created, not when its value is first read.
    val application = appContext as? Application ?: error("Activity或Fragment未关联Application")
    val store = application as? ViewModelStoreOwner ?: error("Application未实现ViewModelStoreOwner")
    return ViewModelLazy(kc, { store.viewModelStore }, {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    })
}
