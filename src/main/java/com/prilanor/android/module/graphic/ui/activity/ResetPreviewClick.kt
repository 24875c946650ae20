/*
 * Click action that returns the editor to its edit state. It switches the bottom state to
 * activity.editState, hides the preview's apply views, and then hides the second tab.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding

private class ResetPreviewClick(
    private val activity: AbsEditPreviewActivity,
    binding: ActGraphicEditorBinding
) : () -> Unit {
    private val binding: ActGraphicEditorBinding

    init {
        this.binding = binding
    }

    override fun invoke() {
        activity.switchBottomState(activity.editState)
        binding.previewCurtain.hideApplyViews()
        activity.showSecondTab(false, null)
    }
}
