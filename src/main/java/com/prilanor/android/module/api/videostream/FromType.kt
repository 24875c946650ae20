/*
 * Identifies the entry source passed to the VideoStreamAPI open calls, as a closed set of four
 * singleton cases.
 */
package com.prilanor.android.module.api.videostream

import java.io.Serializable

sealed class FromType : Serializable {
    /**
     * 直播切片
     */
    object LiveCut : FromType()

    /**
     * 图文切片
     */
    object GraphicClip : FromType()

    /**
     * 订阅
     */
    object Subscriber : FromType()

    /**
     * 底部相关视频
     */
    object RelatedVideo : FromType()
}
