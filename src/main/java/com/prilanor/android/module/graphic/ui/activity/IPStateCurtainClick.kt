/*
 * Click action that hides the preview's apply views and then switches the bottom state to IPState,
 * unlike the plain IPState click.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding
import com.prilanor.android.shanjian.IPState

private class IPStateCurtainClick(
    private val activity: AbsEditPreviewActivity,
    private val binding: ActGraphicEditorBinding
) : () -> Unit {
    override fun invoke() {
        binding.previewCurtain.hideApplyViews()
        activity.switchBottomState(IPState)
    }
}
