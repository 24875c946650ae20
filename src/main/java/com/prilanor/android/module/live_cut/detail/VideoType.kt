/*
 * Chooses which of three repository queries LiveCutVideoFetcher runs for a video list.
 */
package com.prilanor.android.module.live_cut.detail

enum class VideoType {
    AI_CLIPS, AI_PUBLISH, AI_DOWNLOAD
}
