/*
 * Two serializable flags for whether the 9:16 and 16:9 styles are shown.
 */
package com.prilanor.android.module.entity

import java.io.Serializable

data class MSubscribeStyleConfig(
    val show9and16 :Boolean,
    val show16and9 :Boolean
):Serializable
