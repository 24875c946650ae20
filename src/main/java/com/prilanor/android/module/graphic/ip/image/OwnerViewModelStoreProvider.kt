/*
 * Casts the result of ownerProducer to ViewModelStoreOwner and returns its store; a result that is
 * not an owner throws ClassCastException.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class OwnerViewModelStoreProvider(
    private val ownerProducer: () -> Any
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
