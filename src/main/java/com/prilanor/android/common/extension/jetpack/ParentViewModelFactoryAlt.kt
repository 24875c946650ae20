package com.prilanor.android.common.extension.jetpack

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the default factory of the parent scope of the fragment.
class ParentViewModelFactoryAlt(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    /**
     * Same lookup as ParentViewModelFactory, so either pairs with either store class.
     */
    override fun invoke(): ViewModelProvider.Factory = defaultFactoryOf(fragment)
}
