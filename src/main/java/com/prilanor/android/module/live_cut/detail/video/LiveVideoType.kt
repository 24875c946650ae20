/*
 * Defines the fixed settings for each video tab: its title, the CreateWay it shows, its actions,
 * and whether it supports the smart marker row and tag filters.
 */
package com.prilanor.android.module.live_cut.detail.video

enum class LiveVideoType(
    val title: String,
    val createWay: CreateWay,
    val actions: Actions,
    val supportSmartItem: Boolean,
    val supportFilterTags: Boolean,
    val checkLiveRights: Boolean,
) {
    /**
     * The fourth argument is supportSmartItem, true for the first four tabs. Only SECTION and
     * HIGHLIGHT enable filter tags, matching the two cases LiveVideoFilterController handles.
     */
    DEFAULT("全部片段", CreateWay.ALL, actions = Actions.NONE, true, supportFilterTags = false, checkLiveRights = false),
    SECTION("直播切片", CreateWay.SECTION_COMPLEX, actions = Actions.NONE, true, supportFilterTags = true, checkLiveRights = true),
    CLIPS("智能剪辑", CreateWay.CLIPS_COMPLEX, actions = Actions.NONE, true, supportFilterTags = false, checkLiveRights = true),
    HIGHLIGHT("引流快剪", CreateWay.HIGHLIGHT_SMART, actions = Actions.NONE, true, supportFilterTags = true, checkLiveRights = false),
    PUBLISH("最近发布", CreateWay.ALL, actions = Actions.PUBLISH, false, supportFilterTags = false, checkLiveRights = false),
    DOWNLOAD("最近下载", CreateWay.ALL, actions = Actions.DOWNLOAD, false, supportFilterTags = false, checkLiveRights = false),
}
