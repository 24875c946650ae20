package com.prilanor.android.module.live_cut.delegate

import com.prilanor.android.module.live_cut.databinding.ActLiveCutVideoEditBinding

/**
 * 把 segment 结果写回 tlVideo 中对应 sourceId 的图层。
 */
internal suspend fun updateSegmentImageOf(
    binding: ActLiveCutVideoEditBinding,
    sourceId: String,
    path: String,
) {
    // Forwards unchanged; sourceId selects the layer inside tlVideo.
    binding.tlVideo.updateSegmentImage(sourceId, path)
}
