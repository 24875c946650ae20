/*
 * Mutable, serializable background entry whose fields default to empty strings; as a plain class,
 * two entries are equal only by reference.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

class MBackgroundImg(
    var id: String = "",
    var name: String = "",
    var percent: String = "", //进度
    var coverUrl: String = "", //封面
    var backgroundUrl: String = "", //背景
    var backgroundKey: String = "",
) : Serializable {

    companion object {

        /**
         * Counts as video when the background URL ends in .mp4 in any letter case, so an empty URL
         * gives false.
         */
        fun isVideo(img: MBackgroundImg): Boolean {
            return img.backgroundUrl.endsWith(".mp4", true)
        }
    }


}
