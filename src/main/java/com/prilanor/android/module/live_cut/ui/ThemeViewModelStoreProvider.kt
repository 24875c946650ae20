/*
 * Returns the host activity's ViewModelStore, so fragments using it share the theme view models.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ThemeViewModelStoreProvider(private val fragment: Fragment) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
