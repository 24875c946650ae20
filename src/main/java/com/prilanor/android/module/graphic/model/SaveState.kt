/*
 * Save-status values, each paired with a fixed hint string set at declaration.
 */
package com.prilanor.android.module.graphic.model

enum class SaveState(val hint: String) {
    SAVING("保存中..."),
    SUCCESS("已保存到云端"),
    FAILURE("保存失败"),
    NETWORK_ERROR("网络断开，保存失败"),
    RECONNECTION(""),
    NETWORK_CONNECTING("连接中")
}
