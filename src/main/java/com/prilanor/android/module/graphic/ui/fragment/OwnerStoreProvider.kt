/*
 * Returns the ViewModel store of whatever owner the producer yields, calling the producer anew on
 * each invocation.
 */
package com.prilanor.android.module.graphic.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider<out T>
constructor(
    private val ownerProducer: () -> T
) : () -> ViewModelStore  where T : ViewModelStoreOwner {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
