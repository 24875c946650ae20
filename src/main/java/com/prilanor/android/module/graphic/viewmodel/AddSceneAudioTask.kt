/*
 * Measures the audio file at path into the scene's record duration, publishes audioUrl, then
 * saves, so the save includes the new duration.
 */
package com.prilanor.android.module.graphic.viewmodel

import com.prilanor.android.module.graphic.model.Scene

private suspend fun DocumentViewModel.addSceneAudioTask(scene: Scene, audioUrl: String, path: String) {
    scene.recordDuration = sceneAudioDuration(path)
    sceneIdLiveData.value = audioUrl
    saveNow()
}
