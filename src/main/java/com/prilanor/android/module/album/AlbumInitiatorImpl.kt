/*
 * Opens the common album page and returns a future for the list of media files, making sure the
 * caller's AlbumViewModel setup block runs when a lifecycle is initialized. configure starts the
 * page first, then wraps the resulting future. The default lifecycle and any lifecycle the caller
 * attaches are both wrapped in InitLifecycle with the same block, and every other future call is
 * forwarded unchanged.
 */
package com.prilanor.android.module.album

import android.Manifest
import com.prilanor.android.app.core.AppNavigator
import com.prilanor.android.app.core.ComponentFuture
import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent
import com.prilanor.android.data.Future
import com.prilanor.android.data.KeyValuePair
import com.prilanor.android.data.ValueCallback
import com.prilanor.android.media.content.MediaFile
import com.prilanor.android.module.api.album.AlbumConfigurer
import com.prilanor.android.module.api.album.AlbumViewModel
import annotation.ClickGuard
import java.util.UUID

internal class AlbumInitiatorImpl(private val component: ViewComponent) :
    AlbumConfigurer<ArrayList<MediaFile>> {

    /**
     * Generated once per instance and sent to the page under the key "id", so separate configurers
     * open their pages with distinct ids.
     */
    private val requestId = UUID.randomUUID().toString()

    @Suppress("UNCHECKED_CAST")
    override fun configure(function: AlbumViewModel.() -> Unit): ComponentFuture<ArrayList<MediaFile>> {
        val builder = ComponentFuture.DefaultComponentFuture<ArrayList<MediaFile>>()
        this.init(builder, this)
        val future = builder.future() as ComponentFuture<ArrayList<MediaFile>>
        return object : ComponentFuture<ArrayList<MediaFile>>() {
            init {
                // Runs as soon as the wrapper is created, so the setup block is registered even
                // when the caller never calls withLifecycle.
                future.withLifecycle(InitLifecycle(ComponentLifecycle(), function))
            }

            override fun <LC : ComponentLifecycle> withLifecycle(lifecycle: LC): ComponentFuture<ArrayList<MediaFile>> {
                // Wrapping the caller's lifecycle instead of passing it through keeps the setup
                // block running on that lifecycle too.
                return future.withLifecycle(InitLifecycle(lifecycle, function))
            }

            override fun then(callback: ValueCallback<ArrayList<MediaFile>>?): Future<ArrayList<MediaFile>> {
                return future.then(callback)
            }

            override fun exception(callback: ValueCallback<Throwable>?): Future<ArrayList<MediaFile>> {
                return future.exception(callback)
            }

            override fun complete(callback: ValueCallback<Future.State>?): Future<ArrayList<MediaFile>> {
                return future.complete(callback)
            }

            override fun cancel(runnable: Runnable?): Future<ArrayList<MediaFile>> {
                return future.cancel(runnable)
            }

        }
    }

    @ClickGuard(permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE])
    private fun init(builder: ComponentFuture.DefaultComponentFuture<ArrayList<MediaFile>>, impl: AlbumInitiatorImpl) {
        // builder.watch ties the navigator's future for the started page to the builder whose
        // future configure returns.
        builder.watch(AppNavigator.startPage(impl.component, CommonAlbumActivity::class.java, null, KeyValuePair("id", impl.requestId)))
    }
}
