/*
 * Calls the stored owner producer on each invoke and returns that owner's view model store, so the
 * scope follows whatever the producer yields.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class LiveCutViewModelStoreSupplier(
    @JvmField val `$ownerProducer`: () -> Any?
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // The cast throws when the producer returns null or an object that is not a
        // ViewModelStoreOwner.
        return (`$ownerProducer`() as ViewModelStoreOwner).viewModelStore
    }
}
