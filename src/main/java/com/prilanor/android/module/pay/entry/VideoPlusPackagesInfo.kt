/*
 * Serializable record of one package entry: a status string, two counts that default to zero, a
 * goods name and a module.
 */
package com.prilanor.android.module.pay.entry

import java.io.Serializable

data class VideoPlusPackagesInfo(
    val status: String,
    val figureDuration: Int = 0,
    val videoMergeNum: Int = 0,
    val goodsName: String,
    val module: String
) : Serializable {

    companion object {
        const val STATUS_IN_USE = "inuse"
        const val STATUS_IN_PENDING = "pending"
        const val STATUS_USED = "used"
        const val STATUS_INVALID = "invalid"

        const val MODULE_VIDEO = "video"

        /**
         * Exact, case-sensitive match against STATUS_IN_USE, so any other status gives false.
         */
        fun isInUse(item: VideoPlusPackagesInfo) = item.status == STATUS_IN_USE
    }

}
