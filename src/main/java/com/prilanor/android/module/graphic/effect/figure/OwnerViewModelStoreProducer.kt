/*
 * Turns an owner producer into a store producer, resolving the owner again on every call rather
 * than when the producer is created.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal fun ownerViewModelStoreProducer(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
    return { ownerProducer().viewModelStore }
}
