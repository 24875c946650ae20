/*
 * Each call returns the default ViewModel factory of the activity hosting the wrapped fragment;
 * requireActivity throws if the fragment is detached.
 */
package com.prilanor.android.module.graphic.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider
constructor(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
