/*
 * Stops the material list's playback when its component loses focus, but only if the current track
 * is one of the list's loaded items.
 */
package com.prilanor.android.module.music.fragment

import com.prilanor.android.app.core.ComponentLifecycle
import com.prilanor.android.app.core.ViewComponent

class MaterialMusicScrollTask(
    isModal: Boolean,
    component: ViewComponent,
    extra: Any? = null,
    private val fragment: MaterialMusicListFragment
) : ComponentLifecycle() {

    override fun onFocusChanged(focused: Boolean) {
        if (!focused) {
            with(fragment.adapter) {
                val id = currentMusicProvider()?.id.orEmpty()
                // If no loaded item has this id, the index is -1 and playback keeps running.
                val index = getItems(false).indexOfFirst { it.id == id }
                if (index != -1) {
                    fragment.musicOperations.stop()
                }
            }
        }
    }
}
