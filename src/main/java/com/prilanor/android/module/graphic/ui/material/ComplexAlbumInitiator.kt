/*
 * Opens the album screen with this initiator's request id, entity and type as extras, and returns
 * a future for the selected media files. Navigation starts inside configure, before the caller
 * holds the returned wrapper. The wrapper forwards every call to the watched result future. Each
 * lifecycle attached through it is wrapped so that, on initialization, the caller's configuration
 * block runs on the host's AlbumViewModel.
 */
package com.prilanor.android.module.graphic.ui.material

import android.Manifest
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import annotation.ClickGuard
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
import java.util.UUID

class ComplexAlbumInitiator(
    @JvmField val viewComponent: ViewComponent,
    @JvmField val entity: String,
    @JvmField val type: Boolean,
) : AlbumConfigurer<ArrayList<MediaFile>> {

    /**
     * Generated once per initiator, so every configure call on the same instance sends the same
     * "id" extra.
     */
    @JvmField
    val requestId: String = UUID.randomUUID().toString()

    override fun configure(function: AlbumViewModel.() -> Unit): ComponentFuture<ArrayList<MediaFile>> {
        // Collects the navigation result through watch inside call().
        val future = ComponentFuture.DefaultComponentFuture<ArrayList<MediaFile>>()

        // Opens the album screen once the storage permission is granted
        @ClickGuard(
            permissions = [Manifest.permission.WRITE_EXTERNAL_STORAGE]
        )
        fun call() {
            future.watch(
                AppNavigator.startPage(
                    viewComponent, ComplexAlbumActivity::class.java, null,
                        KeyValuePair("id", requestId),
                        KeyValuePair("entity", entity),
                        KeyValuePair("type", type),
                )
            )
        }
        // Runs at once, so the screen is requested before any lifecycle is attached below.
        call()

        // Only the generic type argument goes unchecked here; the cast to ComponentFuture itself
        // is checked at runtime.
        @Suppress("UNCHECKED_CAST")
        val componentFuture = future.future() as ComponentFuture<ArrayList<MediaFile>>
        return object : ComponentFuture<ArrayList<MediaFile>>() {
            init {
                // Attaches a wrapped fresh ComponentLifecycle, so the configuration block is
                // applied even if the caller never calls withLifecycle.
                componentFuture.withLifecycle(lifecycle(ComponentLifecycle()))
            }

            // Passes the album view model of the attached component to [function] once it is created
            private fun <LC : ComponentLifecycle> lifecycle(target: LC) =
                object : ComponentLifecycle.DelegatingLifecycle(target) {
                    override fun onInitialized(bundle: Bundle?) {
                        super.onInitialized(bundle)
                        // An activity uses its own view-model store and a fragment uses its host
                        // activity's store, so a fragment inside that activity gets the same
                        // AlbumViewModel instance.
                        val viewModel: AlbumViewModel? = when (val host = component) {
                            is ComponentActivity -> {
                                host.viewModels<AlbumViewModel>().value
                            }
                            is Fragment -> {
                                host.activityViewModels<AlbumViewModel>().value
                            }
                            else -> null
                        }
                        // For any other kind of component, the configuration block is skipped
                        // without error.
                        if (viewModel != null) {
                            function(viewModel)
                        }
                    }
                }

            // Each call wraps the given target, so the configuration block runs once more for
            // every lifecycle attached this way.
            override fun <LC : ComponentLifecycle> withLifecycle(target: LC): ComponentFuture<ArrayList<MediaFile>> {
                return componentFuture.withLifecycle(lifecycle(target))
            }

            // This and the remaining overrides forward to componentFuture unchanged.
            override fun cancel(runnable: Runnable?): Future<ArrayList<MediaFile>> {
                return componentFuture.cancel(runnable)
            }

            override fun complete(callback: ValueCallback<Future.State>?): Future<ArrayList<MediaFile>> {
                return componentFuture.complete(callback)
            }

            override fun exception(callback: ValueCallback<Throwable>?): Future<ArrayList<MediaFile>> {
                return componentFuture.exception(callback)
            }

            override fun then(callback: ValueCallback<ArrayList<MediaFile>>?): Future<ArrayList<MediaFile>> {
                return componentFuture.then(callback)
            }
        }
    }
}
