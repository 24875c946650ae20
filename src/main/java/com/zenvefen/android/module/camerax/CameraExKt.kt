/*
 * Probes each requested camera for the video recording qualities it supports and collects one
 * CameraCapability per camera found. Each present camera is bound to the activity's lifecycle, its
 * supported qualities are queried, and they are filtered against a fixed known list. A selector
 * whose probe throws is logged and left out of the result.
 */
package com.zenvefen.android.module.camerax

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.concurrent.futures.await

private const val TAG = "getCameraCapability"

suspend fun getCameraCapabilities(owner: ComponentActivity,selectors : Array<CameraSelector>): List<CameraCapability> {
    val cameraCapabilities = mutableListOf<CameraCapability>()

    val cameraProvider = ProcessCameraProvider.getInstance(owner).await()
    // Used only to test membership below; the order of this list does not affect the result.
    val sortedQualities = listOf(
        Quality.UHD,
        Quality.FHD,
        Quality.HD,
        Quality.SD,
        Quality.LOWEST
    )
    for (camSelector in selectors) {
        try {
            // Cameras the provider does not have are skipped silently, with no entry and no log
            // line.
            if (cameraProvider.hasCamera(camSelector)) {
                // The binding is made with no use cases; the returned camera supplies the info
                // queried on the next line.
                val camera = cameraProvider.bindToLifecycle(owner, camSelector)
                val qualities: List<Quality> = QualitySelector.getSupportedQualities(camera.cameraInfo)
                qualities.forEach {
                    Log.e(TAG, "quality  $it ")
                }
                // keep only the supported qualities that are in the known list, in the camera's order
                val filteredQualities = mutableListOf<Quality>()
                qualities.forEach { quality ->
                    if (quality in sortedQualities) {
                        filteredQualities.add(quality)
                    }
                }
                cameraCapabilities.add(CameraCapability(camSelector, filteredQualities))
            }
        } catch (exc: Exception) {
            Log.e(TAG, "Camera Face $camSelector is not supported")
        }
    }
    return cameraCapabilities
}

suspend fun getFrontCameraCapabilities(owner: ComponentActivity): List<CameraCapability> {
    return getCameraCapabilities(owner, arrayOf(CameraSelector.DEFAULT_FRONT_CAMERA))
}
