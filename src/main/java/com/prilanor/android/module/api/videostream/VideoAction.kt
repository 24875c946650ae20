/*
 * Names the user actions reported through LoadCallback.recordVideoAction.
 */
package com.prilanor.android.module.api.videostream

enum class VideoAction {

    /**
     * 编辑
     */
    EDIT,

    /**
     * 发布
     */
    PUBLISH,

    /**
     * 下载
     */
    DOWNLOAD
}
