package com.prilanor.android.common.extension.jetpack

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the default factory of the parent scope of the fragment.
class ParentViewModelFactory(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Resolved per call; the activity is used when there is no parent fragment.
     */
    override fun invoke(): ViewModelProvider.Factory = defaultFactoryOf(fragment)
}
