/*
 * Applies a music choice from a dialog. It seeks the player first when animate is set, then
 * replaces the music and marks the range changed only when the choice differs from the current
 * one.
 */
package com.prilanor.android.module.live_cut.delegate

import com.prilanor.android.data.ValueCallback
import com.prilanor.android.module.api.music.MusicInfo
import java.io.Serializable

class MusicDialogCallback(
    private val animate: Boolean,
    private val delegate: LiveCutTabLayoutDelegate
) :
    ValueCallback<MusicInfo>, Serializable {
    override fun onComplete(value: MusicInfo?) {
        if (animate) {
            delegate.callback.seekPlayer()
        }
        if (delegate.callback.getMusic() != value) {
            delegate.callback.rangeChanged = true
            delegate.callback.setMusic(value)
        }
    }
}
