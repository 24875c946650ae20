/*
 * Serializable record of a guide type string and its goods id list.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MemberRights(
    val guideType: String,
    val goodsIds: List<String>
) : Serializable {

    companion object {
    }
}
