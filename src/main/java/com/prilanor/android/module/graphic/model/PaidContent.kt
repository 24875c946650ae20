/*
 * Serializable bundle of paid-usage counters; every Int defaults to zero and the type list to
 * null, and only the two balance fields are var, so they can change in place.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class PaidContent(
    val overMemberType: List<OverMemberType>? = null,
    val figureMoreTime: Int = 0,
    val videoMoreTime: Int = 0,
    var balanceVideoMergeNum: Int = 0,
    val balanceOnceVideoMergeNum: Int = 0,
    var balanceFigureDuration: Int = 0,
    val estimateFigureDuration: Int = 0,
    val videoMergeNum: Int = 0
) : Serializable
