/*
 * Publishes the font state's tab title to the preview state view model through postValue.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.shanjian.BottomState
import com.prilanor.android.shanjian.FontState

internal class FontTabTitleAction(private val activity: AbsEditPreviewActivity, private val state: BottomState): () -> Unit {
    override fun invoke() {
        // The cast throws ClassCastException if the state passed in is not a FontState.
        activity.previewStateViewModel.tabTitle.postValue((state as FontState).tabTitle)
    }
}
