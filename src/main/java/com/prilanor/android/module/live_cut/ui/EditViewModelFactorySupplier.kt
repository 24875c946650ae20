/*
 * Supplies the hosting activity's default view model factory; requireActivity throws
 * IllegalStateException if the fragment is not attached to an activity.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class EditViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
