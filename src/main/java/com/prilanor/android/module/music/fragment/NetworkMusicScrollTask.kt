/*
 * Stops the network list's playback when its component loses focus, but only if the adapter's
 * current id matches a loaded row.
 */
package com.prilanor.android.module.music.fragment

import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent

class NetworkMusicScrollTask(
    isModal: Boolean,
    component: ViewComponent,
    extra: Any? = null,
    private val fragment: NetworkMusicListFragment
) : ComponentLifecycle() {

    override fun onFocusChanged(focused: Boolean) {
        if (!focused) {
            with(fragment.musicAdapter) {
                val id = currentIdProvider()
                // An id not found among getItems(false) gives -1, and playback then keeps running.
                val index = getItems(false).indexOfFirst { it.id == id }
                if (index != -1) {
                    fragment.musicPresenter.stop()
                }
            }
        }
    }
}
