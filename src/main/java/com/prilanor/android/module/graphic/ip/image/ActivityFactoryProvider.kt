/*
 * Lazily supplies the host activity's default ViewModel factory; invoking it before the fragment
 * attaches throws IllegalStateException.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProvider(val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
