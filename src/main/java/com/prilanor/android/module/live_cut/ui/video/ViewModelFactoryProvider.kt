/*
 * Builds a ViewModelProvider.Factory for LiveCutVideoViewModel from the given create lambda. Each
 * call makes a new ViewModelFactory and does not call create itself.
 */
package com.prilanor.android.module.live_cut.ui.video

import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.common.extension.jetpack.ViewModelFactory

class ViewModelFactoryProvider(
    private val create: () -> LiveCutVideoViewModel
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory(LiveCutVideoViewModel::class.java, create)
    }
}
