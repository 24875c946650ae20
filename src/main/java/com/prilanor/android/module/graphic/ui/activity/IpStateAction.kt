/*
 * Hides the apply views on the preview curtain, then switches the activity's bottom state to
 * IPState, always in that order on each call.
 */
package com.prilanor.android.module.graphic.ui.activity

import com.prilanor.android.module.graphic.databinding.ActGraphicEditorBinding
import com.prilanor.android.shanjian.IPState

class IpStateAction(
    private val binding: ActGraphicEditorBinding,
    private val activity: AbsEditPreviewActivity,
) : () -> Unit {
    override fun invoke() {
        binding.previewCurtain.hideApplyViews()
        activity.switchBottomState(IPState)
    }
}
