/*
 * Uploads a local audio file and submits it for speech recognition while a cancelable loading
 * dialog is shown. The dialog is kept in fragment.loadingDialog so it can be closed once a result
 * arrives. The upload URL and the local path go into pendingDescription and pendingHint. The value
 * that submitExtraVideoTask returns is stored in pendingText, which
 * ExtraVideoDialogCallback.onEvent compares with incoming task ids.
 */
package com.prilanor.android.module.graphic.ui.fragment

import app.file.FileKits
import app.upload.UploadEntity
import com.prilanor.android.common.extension.component.showLoadingDialog
import com.prilanor.android.common.upload.entity.SuccessEntity
import com.prilanor.android.common.upload.multiple.uploadSuspendTask
import com.prilanor.android.data.Size2D
import com.prilanor.android.media.MediaFile
import com.prilanor.android.module.graphic.R
import kotlinx.coroutines.CoroutineScope
import java.util.Locale

internal class AudioUploadTask(
    private val audioPath: String,
    private val fragment: EditDocumentFragmentUp
) : (suspend (CoroutineScope) -> Unit) {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!FileKits.isValidPath(audioPath)) return
        val loadingTip = fragment.getString(R.string.audio_to_subtitle)
        val dialog = fragment.showLoadingDialog(loadingTip)
        dialog.dismissCallback2 = fragment.extraVideoDialogListener
        dialog.setLoadingCancelable(true)
        dialog.show()
        fragment.loadingDialog = dialog
        // media type is looked up by the upper-cased file extension
        val extensionIndex = audioPath.lastIndexOf(".")
        // The !! throws when the path has no dot or fileTypeMap lacks the extension; for example,
        // "a/b.wav" is looked up as "WAV".
        val audioMineType = (if (extensionIndex < 0) null
        else MediaFile.fileTypeMap[audioPath.substring(extensionIndex + 1).uppercase(Locale.getDefault())])!!
        val mediaSize: Size2D = UploadEntity.probeSize(audioPath, "music")
        val uploadEntity = UploadEntity(
            audioPath,
            "music",
            "material",
            kotlin.run {
                // Type 3 uploads as wav; every other type uploads as m4a.
                when (audioMineType.type) {
                    3 -> "wav"
                    else -> "m4a"
                }
            },
            "video",
            mediaSize.width,
            mediaSize.height
        )
        val result = uploadSuspendTask(null, uploadEntity) as SuccessEntity
        fragment.pendingDescription = result.url
        fragment.pendingHint = audioPath
        val aiText = fragment.documentViewModel.submitExtraVideoTask(result.url, fragment.getCurrentDocument()?.id.orEmpty())
        // A null or empty result leaves pendingText unchanged.
        if (!aiText.isNullOrEmpty()) {
            fragment.pendingText = aiText
        }
    }
}
