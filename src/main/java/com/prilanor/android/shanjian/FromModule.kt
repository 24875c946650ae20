package com.prilanor.android.shanjian

/**
 * 标识路由跳转来源
 */
enum class FromModule(val value: String) {
    /**
     * 视频
     */
    VIDEO("video"),

    /**
     * 直播
     */
    LIVE("live"),

    /**
     * 专栏订阅专题
     */
    SUBSCRIBE("subscribe")
}
