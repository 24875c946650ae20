package com.prilanor.android.common.extension.jetpack

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the view model store of the parent fragment, or of the activity when there is none.
class ParentViewModelStoreAlt(val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Same lookup as ParentViewModelStore; throws when called on a detached fragment.
     */
    override fun invoke(): ViewModelStore = storeOwnerOf(fragment).viewModelStore
}
