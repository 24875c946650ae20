/*
 * Lets the user record audio for a scene and uploads the resulting file. When the scene already
 * has text, a hint alert is shown and awaited first. The record dialog opens only if the rights
 * checker's space check passes. A non-null returned path goes to handleAudioFile, which launches
 * an upload task whose completion is passed to an exception handler.
 */
package com.prilanor.android.module.graphic.ui.fragment

import com.prilanor.android.common.coroutine.launchComponent
import com.prilanor.android.common.extension.component.showAlertDialog
import com.prilanor.android.common.extension.dialog.awaitConfirm
import com.prilanor.android.module.graphic.R
import com.prilanor.android.module.graphic.audio.AudioDialog
import com.prilanor.android.module.graphic.model.Scene

internal suspend fun EditDocumentFragmentUp.openRecordDialog(scene: Scene) {
    // A scene whose text is null or empty skips the hint and goes straight to the space check.
    if (!scene.allText.isNullOrEmpty()) {
        showAlertDialog(
            content = getAppString(R.string.using_record_hint_content),
            title = getAppString(R.string.using_record_hint_title)
        ).awaitConfirm()
    }
    if (rightsChecker.checkSpace()) {
        // The dialog completes with the recorded (or extracted) audio's path, which is uploaded
        // for subtitles (MultiValueCallback's EditDocumentFragmentUp branch; the class stays out).
        showDialog(
            AudioDialog::class.java,
            null
        ).then { path -> (path as String?)?.let { handleAudioFile(it) } }
    }
}

internal fun EditDocumentFragmentUp.handleAudioFile(audioFilePath: String) {
    launchComponent(block = AudioUploadTask(audioFilePath, this)).invokeOnCompletion(
        AudioFileExceptionHandler(this)
    )
}
