/*
 * A completion handler that ignores the throwable it gets and launches the file deletion for
 * absolutePath on ioDispatcher in GlobalScope, so the cleanup is not tied to the caller's scope.
 */
package com.prilanor.android.module.graphic.audio

import app.file.FileKits
import com.prilanor.android.common.coroutine.ComponentCoroutines
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.GlobalScope

internal class ClearAudioDirWhileCompletion(
    private val ioDispatcher: CoroutineDispatcher,
    private val absolutePath: String
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        ComponentCoroutines.launchScope(GlobalScope, ioDispatcher) {
            FileKits.deleteFilesNonRecursive(absolutePath)
        }
    }
}
