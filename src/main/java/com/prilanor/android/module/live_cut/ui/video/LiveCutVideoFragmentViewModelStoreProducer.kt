/*
 * Adapts a supplier of a ViewModelStoreOwner into a supplier of its ViewModelStore, calling
 * ownerProducer on every invoke so the owner is only resolved when a store is requested.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** 从 ownerProducer 提供的 owner 中取得 [ViewModelStore]。 */
class LiveCutVideoFragmentViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
