/*
 * Lazily supplies the host activity's ViewModelStore; requireActivity runs on each call and throws
 * if the fragment is detached.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal fun Fragment.activityViewModelStoreProducer(): () -> ViewModelStore {
    return { this.requireActivity().viewModelStore }
}
