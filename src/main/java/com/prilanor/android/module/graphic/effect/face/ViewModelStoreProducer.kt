/*
 * Resolves the ViewModelStore of whatever owner the wrapped producer returns at call time.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The produced owner must implement ViewModelStoreOwner, or the cast throws
        // ClassCastException.
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
