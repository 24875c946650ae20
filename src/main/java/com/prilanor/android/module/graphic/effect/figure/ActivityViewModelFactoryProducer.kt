/*
 * Returns a lambda that gives the host activity's default ViewModel factory; requireActivity runs
 * only when the lambda is called, and it throws if the fragment is detached.
 */
package com.prilanor.android.module.graphic.effect.figure

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal fun Fragment.activityViewModelFactoryProducer(): () -> ViewModelProvider.Factory {
    return { this.requireActivity().defaultViewModelProviderFactory }
}
