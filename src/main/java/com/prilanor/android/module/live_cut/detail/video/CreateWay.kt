/*
 * Lists the creation-way filters for the video list with their key strings, and decides through
 * matches whether an item's key passes a chosen filter.
 */
package com.prilanor.android.module.live_cut.detail.video

/**
 * 用于列表查看的视频类型
 * @see matches
 */
enum class CreateWay(val value: String?) {
    // 全部
    ALL(null),

    // 分段
    SECTION_ARTIFICIAL("artificial"),
    SECTION_SMART("smart"),
    HIGHLIGHT_SMART("highlight"),
    SECTION_COMPLEX("section"),

    // 片段
    CLIPS_ARTIFICIAL("clip_artificial"),
    CLIPS_SMART("clip_smart"),
    CLIPS_COMPLEX("smart_clips"),

    SECTION_ALL("all_sections")
    ;

    companion object {
        /**
         * ALL passes every key, including null. Composite ways pass only their members' keys, not
         * their own value. For example, SECTION_ALL with "clip_smart" fails SECTION_COMPLEX and
         * then passes via CLIPS_COMPLEX. HIGHLIGHT_SMART belongs to no composite.
         */
        fun matches(way: CreateWay, key: String?) : Boolean {
            return when (way) {
                // 全部
                ALL -> true
                // 分段复合筛选
                SECTION_COMPLEX -> {
                    key == SECTION_ARTIFICIAL.value ||
                    key == SECTION_SMART.value
                }
                // 片段复合筛选
                CLIPS_COMPLEX -> {
                    key == CLIPS_ARTIFICIAL.value ||
                    key == CLIPS_SMART.value
                }
                // 分段\集锦复合筛选
                SECTION_ALL -> {
                    matches(SECTION_COMPLEX, key) ||
                    matches(CLIPS_COMPLEX, key)
                }
                else -> key == way.value
            }
        }
    }
}
