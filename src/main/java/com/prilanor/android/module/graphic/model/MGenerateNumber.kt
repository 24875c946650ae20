/*
 * Serializable holder for a remaining video count, which defaults to zero when omitted.
 */
package com.prilanor.android.module.graphic.model

import java.io.Serializable

data class MGenerateNumber(
    val remainingVideoNum:Int = 0,
):Serializable
