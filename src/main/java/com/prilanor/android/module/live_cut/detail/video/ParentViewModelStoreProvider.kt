/*
 * Function object that returns the view-model store of the owner storeOwnerOf finds for the
 * fragment, and looks it up on every call.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import com.prilanor.android.common.extension.jetpack.storeOwnerOf

class ParentViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.storeOwnerOf().viewModelStore
}
