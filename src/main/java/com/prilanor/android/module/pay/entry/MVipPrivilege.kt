/*
 * Serializable display data for one VIP privilege: an icon, a title, editable intro text, an
 * optional progress value and an optional intro color.
 */
package com.prilanor.android.module.pay.entry

import androidx.annotation.DrawableRes
import java.io.Serializable

data class MVipPrivilege(
    @DrawableRes val iconRes: Int,// 图标
    val title: String,// 标题
    var intro: String,// 描述
    val useProgress: Int = -1,// 进度百分比
    val introTextColor: Int? = null
) : Serializable {
    companion object {
        /**
         * A fixed ID keeps serialized forms readable after the class changes.
         */
        private const val serialVersionUID = 87335816301L
    }
}
