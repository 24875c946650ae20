/*
 * Returns the default view model factory of the activity hosting the wrapped fragment, fetched
 * anew on each invoke.
 */
package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.internal.Lambda

class WebSocketViewModelFactorySupplier(
    @JvmField val `$this_activityViewModels`: Fragment
) : Lambda<ViewModelProvider.Factory>(0), () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity throws IllegalStateException while the fragment is detached, so invoke
        // only after attachment.
        return `$this_activityViewModels`.requireActivity().defaultViewModelProviderFactory
    }
}
