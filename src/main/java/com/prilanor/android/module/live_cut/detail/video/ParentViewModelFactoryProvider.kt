/*
 * Function object that supplies the fragment's default view-model factory from defaultFactoryOf
 * each time it is invoked.
 */
package com.prilanor.android.module.live_cut.detail.video

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.common.extension.jetpack.defaultFactoryOf

class ParentViewModelFactoryProvider(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.defaultFactoryOf()
}
