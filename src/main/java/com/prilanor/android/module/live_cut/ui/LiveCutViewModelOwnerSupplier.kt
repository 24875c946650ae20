package com.prilanor.android.module.live_cut.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

// Supplies the fragment itself as the view model store owner
class LiveCutViewModelOwnerSupplier(
    @JvmField val `$this_viewModels`: Fragment
) : Lambda<Fragment>(0), () -> Fragment {

    /**
     * View models are scoped to this fragment's own lifetime, not to the activity's.
     */
    override fun invoke(): Fragment {
        return `$this_viewModels`
    }
}
