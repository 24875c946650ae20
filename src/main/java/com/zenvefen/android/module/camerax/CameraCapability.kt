/*
 * Pairs a camera selector with the video qualities found for it.
 */
package com.zenvefen.android.module.camerax

import androidx.camera.core.CameraSelector
import androidx.camera.video.Quality

data class CameraCapability(val camSelector: CameraSelector, val qualities: List<Quality>)
