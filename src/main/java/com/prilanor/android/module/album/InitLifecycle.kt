/*
 * Resolves the AlbumViewModel when the wrapped lifecycle is initialized and runs the caller's
 * setup block with it as the receiver.
 */
package com.prilanor.android.module.album

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelLazy
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.module.api.album.AlbumViewModel

internal class InitLifecycle(lifecycle: ComponentLifecycle, private val callback: AlbumViewModel.() -> Unit) : ComponentLifecycle.DelegatingLifecycle(lifecycle) {
    override fun onInitialized(bundle: Bundle?) {
        super.onInitialized(bundle)
        // A fragment gets the view model from its host activity's store, so it shares the
        // activity's instance; any other component gets null and the block is skipped.
        val viewModel: AlbumViewModel? = when(val component = component) {
            is ComponentActivity -> {
                ViewModelLazy(AlbumViewModel::class, { component.viewModelStore }, { component.defaultViewModelProviderFactory }).value
            }
            is Fragment -> {
                component.createViewModelLazy(AlbumViewModel::class, { component.requireActivity().viewModelStore }, { component.requireActivity().defaultViewModelCreationExtras }, { component.requireActivity().defaultViewModelProviderFactory }).value
            }
            else -> null
        }
        viewModel?.also(callback)
    }
}
