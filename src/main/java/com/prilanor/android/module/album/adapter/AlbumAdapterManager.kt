/*
 * Holds the adapter and view model shared by album holders, and lazily builds one Glide request
 * factory tied to the adapter's view component.
 */
package com.prilanor.android.module.album.adapter

import com.prilanor.android.module.api.album.AlbumViewModel
import app.image2.GlideRequestFactory

class AlbumAdapterManager(
    val adapter: AlbumAdapter,
    @JvmField val viewModel: AlbumViewModel
) {
    val glide by lazy(LazyThreadSafetyMode.NONE) {
        GlideRequestFactory.fromOwner(adapter.viewComponent)
    }
}
