/*
 * Supplies the activity's default ViewModel factory, so theme view models are created once and
 * shared at activity scope.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ThemeViewModelFactoryProvider(private val fragment: Fragment) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException when the fragment is detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
