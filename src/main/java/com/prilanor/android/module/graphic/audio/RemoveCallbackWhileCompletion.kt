/*
 * A completion handler that removes the component callback under key, whether or not a throwable
 * is passed.
 */
package com.prilanor.android.module.graphic.audio

internal class RemoveCallbackWhileCompletion(private val dialog: AudioDialog, private val key: Int) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        dialog.component.removeCallback(key)
    }
}
