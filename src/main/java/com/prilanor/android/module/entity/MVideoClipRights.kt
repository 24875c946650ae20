/*
 * Holds a snapshot of a user's video-clip quotas: storage, merge counts and figure durations as
 * total, used and balance values, plus membership fields and an optional nested add-on total.
 * Every property has a default, so an instance can be built from partial data.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MVideoClipRights(
    val totalStorage: Long = 0,
    var usedStorage: Long = 0,
    var balanceStorage: Long = 0,
    val balanceVideoMergeNum: Int = 0,
    val videoMergeNum: Int = 0,
    val usedVideoMergeNum: Int = 0,
    val isMember: Boolean = false,
    val expiredAt: String? = "",
    val rank: Int = 1,
    val maxRank: Int = 1,
    val videoMergeDuration: Int = 0,
    val videoMergeQuality: Int = 0,
    val name: String? = null,
    val usedLiveNum: Int = 0,
    val type: String? = "free",
    val memberId: String? = null,
    val madeFigure: Boolean = false,
    val figureDuration: Long = 0,
    val balanceFigureDuration: Long = 0,
    val usedFigureDuration: Long = 0,

    //是否在排队
    val waitMember: Boolean = false,
    val totalPlusPackageRights: TotalPlusPackageRights? = null

) : Serializable {

     /**
      * This class must stay Serializable, because the outer class holds it as a field and Java
      * serialization would otherwise fail on it.
      */
     data class TotalPlusPackageRights(
        val balanceFigureDuration: Long = 0,
        val balanceVideoMergeNum: Int = 0,
        val figureDuration: Long = 0,
        val usedFigureDuration: Long = 0,
        val videoMergeNum: Int = 0,
        val usedVideoMergeNum: Int = 0,
    ): Serializable


    companion object {
        /**
         * A fixed ID keeps earlier serialized forms readable after compatible field changes.
         */
        private const val serialVersionUID: Long = 203432141510836833L
    }
}
