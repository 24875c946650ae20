/*
 * Refreshes the duration label and the cut section icon from the time scale view's scroll offset.
 * The offset is shown as a formatted duration, and the icon depends on whether the offset lies in
 * the section.
 */
package com.prilanor.android.module.live_cut.ui

import com.prilanor.android.module.live_cut.R
import com.prilanor.android.module.live_cut.databinding.FragLiveCutEditBinding
import app.util.TimeFormatter

class TimeLabelUpdater(private val binding: FragLiveCutEditBinding) : Function0<Unit> {

    override fun invoke() {
        // The offset is divided by 1000 and formatted with ":" as separator, so an offset of 65000
        // is passed as 65. The section test below includes both startTime and endTime.
        binding.tvDuration.text = "${
            TimeFormatter.formatDuration(
                binding.timeScaleView.scrollOffset / 1000,
                ":"
            )
        }"
        // Shows "remove" while the cursor lies inside the cut section, "add" otherwise
        binding.ivCutSection.setImageResource(
            if (binding.timeScaleView.startTime <= binding.timeScaleView.scrollOffset && binding.timeScaleView.scrollOffset <= binding.timeScaleView.endTime) R.mipmap.ic_live_remove_section else R.mipmap.ic_live_add_section
        )
    }

}
