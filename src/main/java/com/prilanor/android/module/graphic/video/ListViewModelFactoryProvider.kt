/*
 * Produces, on each call, a new ViewModelFactory for GraphicVideoListViewModel that delegates
 * construction to the given create lambda.
 */
package com.prilanor.android.module.graphic.video

import androidx.lifecycle.ViewModelProvider
import com.prilanor.android.common.extension.jetpack.ViewModelFactory

internal class ListViewModelFactoryProvider(private val create: () -> GraphicVideoListViewModel) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return ViewModelFactory<GraphicVideoListViewModel>(GraphicVideoListViewModel::class.java, create)
    }
}
