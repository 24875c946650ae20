/*
 * Wraps a creation lambda in a ViewModelFactory for IPImageListViewModel; each invocation builds a
 * new factory around the same create function.
 */
package com.prilanor.android.module.graphic.ip.image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.common.extension.jetpack.ViewModelFactory

class ViewModelFactoryProvider(val create: () -> ViewModel) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory(
            IPImageListViewModel::class.java, create
        )
    }
}
