/*
 * Each call returns the ViewModel store of the fragment's host activity, failing if the fragment
 * is detached.
 */
package com.prilanor.android.module.graphic.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityStoreProvider
constructor(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
