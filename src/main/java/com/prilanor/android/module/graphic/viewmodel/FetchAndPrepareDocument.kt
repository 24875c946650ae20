package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.module.ext.VideoSpeed
import com.prilanor.android.module.ext.hasIpAvatarLayer
import com.prilanor.android.module.graphic.model.DocumentJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun DocumentViewModel.fetchAndPrepareDocument(
    scope: CoroutineScope,
    id: String,
    isGetTheme: Boolean,
    isGetVideo: Boolean
) {
    val document = documentRepository.loadDocument(id, isGetTheme, isGetVideo)
    // Lens documents are opened in normal mode and converted in the background
    if (document.editMode == "lens") {
        document.editMode = "normal"
        // This runs concurrently with the rest of this function, which does not wait for the
        // conversion to finish.
        scope.launch { convertLensDocument(this@fetchAndPrepareDocument) }
    }
    // Converted documents are saved along with their theme before they are published to the
    // LiveData fields.
    if (document.isConvert) {
        saveDocumentSafe(document)
        saveThemeSafe()
    }
    // Scenes with an IP avatar and a preset image cannot use the ultra quick dub speed
    document.jsonText?.scenes?.forEach { scene ->
        val themeInfo = scene.themeInfo
        if (themeInfo != null
            && hasIpAvatarLayer(themeInfo)
            && !scene.presetIpImageId.isNullOrEmpty()
            && scene.dubSpeed == VideoSpeed.ULTRA_QUICK.speedName
        ) {
            scene.dubSpeed = VideoSpeed.MEDIUM.speedName
        }
    }
    // Pending content goes into the first entry without figures, or is appended to an empty list
    val temp = contentLiveData.value?.takeIf { it.isNotEmpty() }
    if (temp != null) {
        if (document.documentJson.isNotEmpty()) {
            // If every entry has figures, the pending content is dropped and no entry is replaced.
            document.documentJson.indexOfFirst { it.figures.isNullOrEmpty() }.takeIf { it != -1 }
                ?.also { document.documentJson[it] = DocumentJson(temp) }
        } else document.documentJson.add(DocumentJson(temp))
    }
    // Both fields receive the same instance, so later changes to it are seen through either one.
    documentLiveData.value = document
    fromDetailLiveData.value = document
}
