/*
 * Returns the host activity's ViewModelStore on each call, so view models are kept at activity
 * scope rather than fragment scope.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

private class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
