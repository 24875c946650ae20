/*
 * Lazily yields the host activity's ViewModelStore, so view models obtained through it are shared
 * with that activity.
 */
package com.prilanor.android.module.graphic.effect.face

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
