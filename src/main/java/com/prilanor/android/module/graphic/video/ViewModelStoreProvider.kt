/*
 * Returns the view model store of the owner, calling ownerProducer afresh on each invoke rather
 * than caching the owner.
 */
package com.prilanor.android.module.graphic.video

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
