/*
 * Returns the ViewModelStore of the host activity, so edit view models are shared across
 * fragments.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class SharedEditViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
