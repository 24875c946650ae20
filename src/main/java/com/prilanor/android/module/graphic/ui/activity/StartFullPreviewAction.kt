/*
 * Signals the start of full preview by setting the style view model's preview state to
 * StartFullPreviewState.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.StartFullPreviewState

internal class StartFullPreviewAction(private val activity: AbsEditPreviewActivity): () -> Unit {
    override fun invoke() {
        activity.styleViewModel.previewState.value = StartFullPreviewState
    }
}
