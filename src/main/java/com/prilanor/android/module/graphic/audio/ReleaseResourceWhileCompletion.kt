/*
 * A completion handler that, whatever the throwable, calls transitionState(0, 3) on the config and
 * then stops and releases its AudioRecord and AudioTrack when present.
 */
package com.prilanor.android.module.graphic.audio

import android.media.AudioRecord
import android.media.AudioTrack

internal class ReleaseResourceWhileCompletion(private val controller: AudioController) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        controller.config.run {
            transitionState(0, 3)
            audioRecord?.run {
                // stop() runs only on an initialized instance, because Android throws
                // IllegalStateException otherwise. release() runs in either case.
                if (state == AudioRecord.STATE_INITIALIZED) {
                    stop()
                }
                release()
            }
            audioTrack?.run {
                if (state == AudioTrack.STATE_INITIALIZED) {
                    stop()
                    flush()
                }
                release()
            }
        }
    }
}
