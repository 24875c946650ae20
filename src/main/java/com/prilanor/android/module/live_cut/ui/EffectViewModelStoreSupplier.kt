/*
 * Returns the view model store of the activity hosting the wrapped fragment, so stored view models
 * outlive the fragment itself.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class EffectViewModelStoreSupplier(
    @JvmField val `$this_activityViewModels`: Fragment
) : Lambda<ViewModelStore>(0), () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        // Throws IllegalStateException if the fragment is not attached yet.
        return `$this_activityViewModels`.requireActivity().viewModelStore
    }
}
