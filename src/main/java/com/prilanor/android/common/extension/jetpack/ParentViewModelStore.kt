package com.prilanor.android.common.extension.jetpack

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

// Supplies the view model store of the parent fragment, or of the activity when there is none.
class ParentViewModelStore(val fragment: Fragment) : () -> ViewModelStore {
    /**
     * Resolved on each call; requireActivity throws if the fragment is not attached.
     */
    override fun invoke(): ViewModelStore = storeOwnerOf(fragment).viewModelStore
}
